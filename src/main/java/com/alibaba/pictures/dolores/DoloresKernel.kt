/*
 * Carries one call from interceptors through SignHttpBusiness to a DoloresResponse. A failed
 * transport becomes a local error; otherwise the login check and the label's transformer turn the
 * JSON data into the result. The response is then stamped with api, codes, headers and timing,
 * which also go to the monitor. close only raises isCanceled, which AsyncResult checks before
 * delivering.
 */
package com.alibaba.pictures.dolores

import android.net.Uri
import com.alibaba.pictures.dolores.business.IRequestInterceptor
import com.alibaba.pictures.dolores.business.SignHttpBusiness
import com.alibaba.pictures.dolores.log.logD
import com.alibaba.pictures.dolores.log.logE
import com.alibaba.pictures.dolores.login.DoloresLoginHandler
import com.alibaba.pictures.dolores.monitor.TimeMonitor
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.dolores.response.HttpUrlResponse
import com.alibaba.pictures.dolores.transfer.IRemoteDataTransformer
import com.alibaba.pictures.dolores.utils.DOLORES_GENERAL_ERROR_MSG
import com.alibaba.pictures.dolores.utils.DOLORES_NET_LIMITING_ERROR_MSG
import com.alibaba.pictures.dolores.utils.ReqMethodEnum
import com.alibaba.pictures.dolores.utils.ReqProtocolEnum
import com.alibaba.pictures.request.RequestConfig
import com.alibaba.pictures.request.SignHttpRequest
import java.io.Closeable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.HttpURLConnection

/**
 * Runs one request: interceptors (global first, then the request's own), the transport picked by
 * the request label (SignHttpBusiness for SignHttpRequest), the login check on the response, and
 * the transformer registered for the label. Closing the kernel cancels it.
 */
class DoloresKernel<BizResponse>(val doloresRequest: DoloresRequest<BizResponse>?) : Closeable {

    /**
     * Null config means POST, JSON parameters and login UI shown.
     */
    var requestConfig: RequestConfig? = null
    var requestInterceptor: IRequestInterceptor? = null

    /**
     * Volatile so a close on one thread is seen by readers on another; syncRequest itself never
     * reads it.
     */
    @Volatile
    var isCanceled: Boolean = false
        private set

    /** Path of the request url, e.g. /api/system/time. */
    val apiName: String?
        get() = (doloresRequest as? SignHttpRequest<*>)?.httpRequest?.let { Uri.parse(it).path }

    override fun close() {
        isCanceled = true
    }

    @Suppress("UNCHECKED_CAST")
    fun syncRequest(): DoloresResponse<BizResponse> {
        // Marks: prepare after interceptor setup, request after transport, response after
        // onPreProcessData, complete after onAfterProcessData.
        val time = TimeMonitor().apply { startTime = System.currentTimeMillis() }
        val interceptors = listOfNotNull(DoloresBusiness.globalRequestInterceptor, requestInterceptor)
        // Unchecked casts to nullable BizResponse only fit the interceptor signatures; no object
        // changes.
        val self = nullable()
        val request = doloresRequest as DoloresRequest<BizResponse?>?
        interceptors.forEach { it.onRequestConfig(self, request) }
        // A null or non-SignHttpRequest request, or any onPreRequest returning true, ends here
        // with code -1. any stops at the first true, and this path makes no monitor report and no
        // onAfterProcessData call.
        if (request !is SignHttpRequest<*> || interceptors.any { it.onPreRequest(self, request) }) {
            return localError(-1, DOLORES_GENERAL_ERROR_MSG)
        }
        time.prepareTime = System.currentTimeMillis()
        val httpResponse = buildBusiness(request).syncRequest()
        time.requestTime = System.currentTimeMillis()
        interceptors.forEach { it.onPreProcessData(self, httpResponse) }
        time.responseTime = System.currentTimeMillis()
        // A null apiSuccess counts as failure. Example: limitReq true gives -100 with the limiting
        // message, otherwise -100 with NET_WORK_ERROR's text.
        val response = if (httpResponse.apiSuccess != true) {
            val limited = httpResponse.limitReq == true
            localError(
                BizResponseType.NET_WORK_ERROR.code,
                if (limited) DOLORES_NET_LIMITING_ERROR_MSG else BizResponseType.NET_WORK_ERROR.localDes
            ).also { DoloresBusiness.globalSignRequestInterceptor?.onProcessLocalErrorResponse(it as DoloresResponse<Any?>) }
        } else {
            transform(request, httpResponse)
        }
        // Set on every path past the transport, overwriting what the transformer returned.
        response.api = apiName
        response.returnCode = httpResponse.retCode?.toString()
        response.returnMessage = httpResponse.retMsg
        response.responseHeader = httpResponse.responseHeader
        response.response = httpResponse
        response.timestamp = System.currentTimeMillis()
        interceptors.forEach { it.onAfterProcessData(self, response as DoloresResponse<BizResponse?>) }
        time.completeTime = System.currentTimeMillis()
        DoloresBusiness.monitor?.mtopRequestTime(apiName, null, time)
        logD("DoloresKernel", "api=$apiName code=${response.bizReturnCode} msg=${response.bizReturnMessage}")
        return response
    }

    @Suppress("UNCHECKED_CAST")
    private fun nullable(): DoloresKernel<BizResponse?> = this as DoloresKernel<BizResponse?>

    private fun buildBusiness(request: SignHttpRequest<*>): SignHttpBusiness {
        val config = requestConfig
        val business = SignHttpBusiness(connectTimeOut = config?.connectTimeOut, readTimeOut = config?.readTimeOut)
        business.request = request
        @Suppress("UNCHECKED_CAST")
        business.kernel = this as DoloresKernel<Any>
        business.reqMethod(if (config?.isGet == true) ReqMethodEnum.GET else ReqMethodEnum.POST)
        business.isJsonFormat(config?.isReqParamsJsonFormat ?: true)
        // The retry limit is applied only when the config gives one.
        config?.allowReqRetryLimitCount?.let { business.limitReqCount(it) }
        // needHttps unset keeps the scheme the url already has.
        val https = config?.needHttps ?: (request.httpRequest?.startsWith(ReqProtocolEnum.HTTP.protocol) != true)
        // With needHttps unset, a url beginning with ReqProtocolEnum.HTTP.protocol stays on HTTP.
        // A null url, or one beginning otherwise, goes out as HTTP_SECURE.
        business.protocol(if (https) ReqProtocolEnum.HTTP_SECURE else ReqProtocolEnum.HTTP)
        config?.extHeader?.let { business.headers(it) }
        return business
    }

    @Suppress("UNCHECKED_CAST")
    private fun transform(request: DoloresRequest<*>, httpResponse: HttpUrlResponse): DoloresResponse<BizResponse> {
        // Null data becomes PARSE_ERROR (-101) even when apiSuccess is true.
        val json = httpResponse.dataJSONObject ?: return localError(
            BizResponseType.PARSE_ERROR.code, BizResponseType.PARSE_ERROR.localDes
        )
        // The login is posted, not awaited, so this response is still transformed.
        if (DoloresBusiness.loginDelegate?.needCheckAndLoginByResponse(json) == true) {
            DoloresLoginHandler.instance.doLogin(requestConfig?.showLoginUI ?: true)
        }
        // A null label, or one with no registered transformer, ends in PARSE_ERROR.
        val transformer = DoloresBusiness.getDataTransformer(request.markRequestLabel())
            as IRemoteDataTransformer<BizResponse>?
        if (transformer == null) {
            logE("DoloresKernel", "no transformer for label ${request.markRequestLabel()}")
            return localError(BizResponseType.PARSE_ERROR.code, BizResponseType.PARSE_ERROR.localDes)
        }
        // The transformer receives the request's bound response type from bizTypeOf.
        return transformer.transform(request, json, bizTypeOf(request.javaClass))
    }

    private fun localError(code: Int, message: String): DoloresResponse<BizResponse> {
        return DoloresResponse<BizResponse>().apply {
            bizReturnCode = code
            bizReturnMessage = message
            bizReturnCodeLocalDes = message
        }
    }

    companion object {
        /** A response is a success when its code is the success code, or the server's 200 kept for a null body. */
        @JvmStatic
        fun isSuccess(response: DoloresResponse<*>?): Boolean {
            val code = response?.bizReturnCode ?: return false
            // Example: codes 0 and 200 pass, while -100 and -101 fail. A null response or code
            // fails.
            return code == BizResponseType.RESULT_SUCCESS.code || code == HttpURLConnection.HTTP_OK
        }

        /** The BizResponse type a request class binds, e.g. ProductDetailDataBean for ProductDetailRequest. */
        @JvmStatic
        fun bizTypeOf(clazz: Class<*>): Type {
            // Walks up the class chain. At each level it checks the superclass and the directly
            // declared interfaces, but not interfaces of interfaces.
            var current: Class<*>? = clazz
            while (current != null && current != Any::class.java) {
                val supers = listOfNotNull(current.genericSuperclass) + current.genericInterfaces
                for (type in supers) {
                    val raw = (type as? ParameterizedType)?.rawType as? Class<*> ?: continue
                    if (DoloresRequest::class.java.isAssignableFrom(raw)) {
                        val arg = type.actualTypeArguments.firstOrNull()
                        // Type-variable and wildcard arguments are skipped, so the search
                        // continues to the next candidate or superclass.
                        if (arg is Class<*> || arg is ParameterizedType) return arg
                    }
                }
                current = current.superclass
            }
            // Object is the result when no concrete argument is found, e.g. for a raw request
            // class.
            return Any::class.java
        }
    }
}
