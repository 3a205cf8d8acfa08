/*
 * Turns the properties of the SignHttpRequest held in `request` into a signed HTTP request, sends
 * it synchronously and maps the reply into an HttpUrlResponse. The setters (headers, isJsonFormat,
 * limitReqCount, protocol, reqMethod) only store state, which preParamsReq reads, so they must be
 * called before syncRequest. syncRequest calls preParamsReq, which fixes the scheme, drops the
 * query and picks parseGetParams or parsePostParams. Both builders reflect over the properties,
 * ask the global sign interceptor for headers and return a RequestImpl. The request is then sent
 * through DegradableNetwork, and the status code decides success, rate limiting or failure.
 */
package com.alibaba.pictures.dolores.business

import android.net.Uri
import anet.channel.request.ByteArrayEntry
import anetwork.channel.Response
import anetwork.channel.degrade.DegradableNetwork
import anetwork.channel.entity.RequestImpl
import com.alibaba.fastjson.JSON
import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.convert.FastJsonConverter
import com.alibaba.pictures.dolores.log.logD
import com.alibaba.pictures.dolores.log.logE
import com.alibaba.pictures.dolores.response.HttpUrlResponse
import com.alibaba.pictures.dolores.utils.ReqMethodEnum
import com.alibaba.pictures.dolores.utils.ReqProtocolEnum
import com.alibaba.pictures.request.IgnoreParams
import com.alibaba.pictures.request.KeyHttpRequestOtherName
import com.alibaba.pictures.request.SignHttpRequest
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.concurrent.ExecutionException
import kotlin.reflect.KProperty
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * charset encodes the POST body and is also set on the request. Each timeout is applied only when
 * it is non-null and is truncated to Int.
 */
class SignHttpBusiness(
    private val charset: String = "UTF-8",
    private val connectTimeOut: Long? = null,
    private val readTimeOut: Long? = null,
) {

    /**
     * Source of both the URL (its httpRequest) and the parameters. If this or httpRequest is null,
     * syncRequest returns an empty HttpUrlResponse without sending anything.
     */
    var request : SignHttpRequest<*> ? = null
    /**
     * Copied into retryTime on every request. The default is 0.
     */
    private var limitReqCount: Int = 0
    private var reqMethod: ReqMethodEnum = ReqMethodEnum.POST
    /**
     * Only affects POST: true sends the merged JSON text as the body, false converts it to form
     * text first.
     */
    private var isReqParamsFormatJson: Boolean = true
    /**
     * Target scheme that preParamsReq forces onto the input URL.
     */
    private var protocol: ReqProtocolEnum = ReqProtocolEnum.HTTP_SECURE
    private var extHeader : Map<String,String> ? = null
    /**
     * Passed unchanged to the global interceptor's onHttpResponse.
     */
    var kernel: DoloresKernel<Any>? = null

    private fun addHeaders(
        skyNetHttpReq: RequestImpl,
        headers1: Map<String, String>
    ) {
        // Copies every header entry onto the request. The signing headers come through here.
        for ((key, value) in headers1.entries) {
            if (value != null) {
                skyNetHttpReq.addHeader(key, value)
            }
        }
    }

    private fun buildStandardUrl(url: String): String {
        val uri: Uri = Uri.parse(url)
        val build = uri.scheme + "://" + uri.encodedAuthority + uri.path
        return build
    }

    /**
     * The value of the first KeyHttpRequestOtherName annotation wins over the Kotlin property
     * name, so the wire key can differ from the field name.
     */
    private fun getFieldName(property:KProperty<*>) : String {
        val annotations = property.annotations
        val keyAnnos = annotations.filter { it is KeyHttpRequestOtherName }
        val keyName = keyAnnos.firstOrNull() as KeyHttpRequestOtherName?
        val name = keyName?.value ?: property.name
        return name
    }

    private fun ignoreField(property:KProperty<*>) : Boolean {
        val name = getFieldName(property)
        // Checked on the resolved name, so a renamed property is judged by its annotation value.
        // httpRequest is skipped because it holds the URL, not a parameter.
        if (name.contains("\$") || name == "httpRequest" || name == "serialVersionUID" || name == "ORIGINALJSON"
        ) return true
        val annotations = property.annotations
        if (annotations.isNotEmpty()) {
            for (annotation in annotations) {
                // Any IgnoreParams annotation excludes the property regardless of its name.
                if (annotation is IgnoreParams) {
                    return true
                }
            }
        }
        return false

    }

    /**
     * Builds a GET whose query comes from the non-null properties; a String is kept as is,
     * anything else becomes JSON text. If a priorityParams map is present, it alone forms the
     * query and the other properties are dropped. Any exception is logged and yields
     * RequestImpl("") with no method set, which preParamsReq still sends.
     */
    private fun parseGetParams(url: String, inputDO: Any): RequestImpl {
        var request: RequestImpl
        try {
            val optionMap = HashMap<String,String>()
            //开始遍历参数
            var priority : HashMap<String,String> ? = null
            var exGlobalMap : Map<String,Any> ? = null
            // memberProperties also includes inherited properties.
            val propertyArray = inputDO.javaClass.kotlin.memberProperties
            propertyArray.forEach {
                if (ignoreField(it)) {
                    return@forEach
                }
                // Needed so private properties can be read through call().
                it.isAccessible = true
                val name = getFieldName(it)
                val pVal = it.call(inputDO)
                if (pVal != null) {
                    if (name == "priorityParams") {
                        if (pVal is Map<*,*>) {
                            priority = hashMapOf()
                            for ((k, v) in pVal) {
                                // A non-String key throws here; the outer catch then returns the
                                // empty request.
                                k as String
                                priority?.put(k, if (v is String) v else JSON.toJSONString(v))
                            }
                        }
                    } else if (name == "exDoloresGlobalMap") {
                        if (pVal is Map<*,*>) {
                            exGlobalMap = pVal as Map<String,Any>
                        }
                    } else {
                        // Non-strings are JSON-serialised, e.g. 5 becomes "5" and a list [1,2]
                        // becomes "[1,2]".
                        val pValReal = (if (pVal is String) pVal as String else JSON.toJSONString(pVal)) as String
                        optionMap.put(name, pValReal)
                    }
                }
            }

            // exDoloresGlobalMap only fills keys that are missing. With property a="1" and a
            // global map {a:"x", b:2}, the query gets a=1 and b=2.
            if (priority == null) {
                exGlobalMap?.run {
                    for ((k, v) in this) {
                        if (optionMap[k] == null) {
                            val pValReal = if (v is String) v as String else JSON.toJSONString(v)
                            optionMap.put(k, pValReal)
                        }
                    }
                }
                val buildUrl: String = FastJsonConverter.buildUrlWithQueryParams(url, optionMap)
                request = RequestImpl(buildUrl)
                request.method = ReqMethodEnum.GET.methodName

            } else {
                // Same fill rule, applied to the priority map instead. With priorityParams
                // {p:"q"}, the query gets p=q, a=x and b=2, and the property a is ignored.
                exGlobalMap?.run {
                    for ((k, v) in this) {
                        if (priority?.get(k) == null) {
                            val pValReal = if (v is String) v as String else JSON.toJSONString(v)
                            priority?.put(k, pValReal)
                        }
                    }
                }
                val buildUrl: String = FastJsonConverter.buildUrlWithQueryParams(url, priority as Map<String, String>)
                request = RequestImpl(buildUrl)
                request.method = ReqMethodEnum.GET.methodName
            }

            val requestUrl: String = request.urlString
            logD("SignHttpBusiness", "get请求的url为：$requestUrl")
            // The signature covers the base URL without its query, plus the JSON of the same map
            // that built the query.
            val headers = signRequest(url, ReqMethodEnum.GET, FastJsonConverter.toJsonString(priority ?: optionMap))
            addHeaders(request, headers)
        } catch (e: Exception) {
            logE("SignHttpBusiness", e)
            request =
                RequestImpl("")
        }
        return request
    }

    /**
     * Writes the JSON object by hand, as "name":json, for each non-null property. A priorityParams
     * value, serialised whole, replaces that object. Failures return RequestImpl("") the same way
     * as the GET builder.
     */
    private fun parsePostParams(url: String, inputDO: Any): RequestImpl {
        var request: RequestImpl
        try {
            val propertyArray = inputDO.javaClass.kotlin.memberProperties
            var optionMap = StringBuilder("{")
            var priority : String ? = null
            var exGlobalMap : String ? = null

            for (property in propertyArray) {
                if (ignoreField(property)) {
                    continue
                }
                property.isAccessible = true
                val name = getFieldName(property)
                val pVal = property.call(inputDO)
                if (pVal != null) {
                    if (name == "priorityParams") {
                        priority = JSON.toJSONString(pVal)
                    } else if (name == "exDoloresGlobalMap") {
                        exGlobalMap = JSON.toJSONString(pVal)
                    } else {
                        optionMap.apply {
                            append(JSON.toJSONString(name)).append(":").append(JSON.toJSONString(pVal)).append(",")
                        }
                    }
                }
            }

            // With no priorityParams, the trailing comma becomes '}'. When nothing was appended,
            // the length is 1, so '}' is appended instead, giving "{}". For example a=1 and b="x"
            // give {"a":1,"b":"x"}.
            if (priority != null) {
                optionMap = StringBuilder(priority)
            } else {
                if (optionMap.length > 1) {
                    optionMap.setCharAt(optionMap.length - 1, '}')
                } else {
                    optionMap.append("}")
                }
            }

            //如果存在额外的数据则进行合并处理
            var postJsonParams : String = exGlobalMap?.run {
                // Any exDoloresGlobalMap JSON is merged with the body here. The merge rules live
                // in FastJsonConverter.
                FastJsonConverter.mergeJsonStrings(this, optionMap.toString())
            }  ?:  optionMap.toString()

            // 根据 isReqParamsFormatJson 对入参进行处理，如果是表单的上传为 k1=v1&k2=v2的形式需要对postParams进行转换
            postJsonParams = if (isReqParamsFormatJson) {
                postJsonParams
            } else {
                // Conversion happens after merging, so the body and the signature both see the
                // final form text.
                FastJsonConverter.convertJsonToForm(postJsonParams)
            }
            logD("SignHttpBusiness", "post请求的url为：$url")
            logD("SignHttpBusiness", "post入参为：$postJsonParams")
            val skyNetHttpReq = RequestImpl(url)
            // The body is encoded with the configured `charset`.
            val postParamByteArray = postJsonParams.toByteArray(java.nio.charset.Charset.forName(charset))
            skyNetHttpReq.bodyEntry = ByteArrayEntry(postParamByteArray)
            val method = ReqMethodEnum.POST
            skyNetHttpReq.method = method.methodName
            // Signed over the base URL and the exact body string that is sent.
            val headerMap = signRequest(url, method, postJsonParams)
            addHeaders(skyNetHttpReq, headerMap)
            request = skyNetHttpReq
        } catch (e: Exception) {
            logE("SignHttpBusiness", e)
            request =
                RequestImpl("")
        }
        return request
    }

    private fun preParamsReq(inputUrl: String): Response {
        val proxy = DegradableNetwork(
            DoloresBusiness.instance().context,
            1
        )
        var url = inputUrl
        // Only the scheme prefix is swapped, and only when it differs from `protocol`. A URL with
        // neither prefix gets `protocol` prepended.
        if (url.startsWith(ReqProtocolEnum.HTTP_SECURE.protocol)) {
            if (protocol == ReqProtocolEnum.HTTP) {
                url = url.replace(ReqProtocolEnum.HTTP_SECURE.protocol, ReqProtocolEnum.HTTP.protocol)
            }
        } else if (url.startsWith(ReqProtocolEnum.HTTP.protocol)) {
            if (protocol == ReqProtocolEnum.HTTP_SECURE) {
                url = url.replace(ReqProtocolEnum.HTTP.protocol, ReqProtocolEnum.HTTP_SECURE.protocol)
            }
        } else {
            url = protocol.protocol + url
        }
        val buildStandardUrl: String = buildStandardUrl(url)
        // Only a method named "GET" builds a query request; every other method builds a POST body.
        val request =
            if (reqMethod.methodName == "GET") parseGetParams(
                buildStandardUrl,
                this.request!!
            )
            else parsePostParams(buildStandardUrl, this.request!!)
        // Extra headers are added after the signing headers and are not part of the signature.
        extHeader?.run {
            for ((k, v) in this) {
                request.addHeader(k, v)
            }
        }
        request.charset = charset
        request.retryTime = limitReqCount

        if (connectTimeOut != null) {
            request.connectTimeout = connectTimeOut.toInt()
        }
        if (readTimeOut != null) {
            request.readTimeout = readTimeOut.toInt()
        }
        // Interruption and execution failures are wrapped in RuntimeException. syncRequest only
        // catches IOException, so these reach its caller.
        try {
            return proxy.syncSend(request)
        } catch (e: InterruptedException) {
            throw RuntimeException(e)
        } catch (e: ExecutionException) {
            throw RuntimeException(e)
        }
    }

    /**
     * With no global sign interceptor, the map is empty and no signing headers are added.
     */
    private fun signRequest(url: String, requestMethod: ReqMethodEnum, data: String): Map<String, String> {
        return DoloresBusiness.globalSignRequestInterceptor?.onSignRequestConfig(url, requestMethod.methodName, data)
            ?: emptyMap()
    }

    /**
     * Replaces any earlier extra headers instead of merging them.
     */
    fun headers(extHeader: Map<String,String>) : Unit {
        this.extHeader = extHeader
    }

    fun isJsonFormat(isJson: Boolean) : Unit{
        isReqParamsFormatJson = isJson
    }

    fun limitReqCount(count: Int) : Unit {
        limitReqCount = count
    }

    fun protocol(protocolEnum: ReqProtocolEnum) : Unit{
        protocol = protocolEnum
    }

    @Throws(IOException::class)
    fun readInputStream(inputStream: InputStream): ByteArray? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            val buffer = ByteArray(1024)
            var len = 0

            // read returns -1 at end of stream, which ends the loop.
            while (inputStream.read(buffer).also { len = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, len)
            }
            return byteArrayOutputStream.toByteArray()
        } catch (e: Exception) {
            logE("HttpUrlBusiness", e)
        } finally {
            inputStream.close()
            byteArrayOutputStream.close()
        }
        return null
    }

    fun reqMethod(methodEnum: ReqMethodEnum) : Unit{
        reqMethod = methodEnum
    }

    fun syncRequest(): HttpUrlResponse {
        val ret  = HttpUrlResponse()

        try {
            val inputUrl = request?.httpRequest ?: return ret
            val response = preParamsReq(inputUrl)
            // path为key，value为当次请求时间戳
            val limitReqAction: (Long) -> Unit = { requestTime ->
                val api = Uri.parse(inputUrl).path
                api?.apply {
                    DoloresBusiness.globalLimitRequestApiMap?.run {
                        this.put(api, requestTime)
                    }
                }
            }
            // Defaults to false without an interceptor, and only ever sets the flag to true.
            val needFC = DoloresBusiness.globalSignRequestInterceptor?.onHttpResponse(kernel, limitReqAction , response) ?: false
            if (needFC) {
                ret.needFCProcessOrNo = true
            }
            val status = response.statusCode
            ret.retCode = status
            logD("SignHttpBusiness","返回的数据为："+JSON.toJSONString(response))

            // 200成功的处理
            when (status) {
                HttpURLConnection.HTTP_OK -> {
                    ret.responseHeader = response.connHeadFields
                    ret.apiSuccess = true
                    ret.bytedata = response.bytedata
                }
                420 -> {
                    ret.limitReq = true
                    ret.apiSuccess = false
                    ret.bytedata = null
                }

                else -> {
                    ret.apiSuccess = false
                    ret.bytedata = null
                }
            }

        } catch (ex: IOException) {
            // Only IOException is mapped here, to retCode -1 with a message.
            ret.retCode = -1
            ret.retMsg = "请求抛出异常" + ex.message
            ret.apiSuccess = false
        }
        return ret
    }

}
