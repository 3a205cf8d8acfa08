/*
 * Hooks into each Dolores request at four points to time it, add headers and report its outcome.
 * onPreRequest stores start times in two maps: one on ApiPerformanceReporter for monitored APIs,
 * and one on NetworkAlarmReporter for every named API. onPreProcessData removes the alarm start
 * time and reports duration and success to the tracker, AppMonitor and NetworkAlarmReporter, and
 * onAfterProcessData removes the performance start time and reports duration. onRequestConfig
 * merges strategy-supplied headers into the kernel's request config. Each monitoring step runs in
 * its own try block, so an exception is logged and does not stop the other steps or the request,
 * and both boolean hooks return false.
 */
package com.garsavan.common.network.interceptor

import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.alibaba.mtl.appmonitor.AppMonitor
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.business.IRequestInterceptor
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.dolores.response.HttpUrlResponse
import com.alibaba.pictures.request.RequestConfig
import com.alibaba.pictures.request.SignHttpRequest
import com.garsavan.alarm.network.ApiPerformanceReporter
import com.garsavan.alarm.network.NetworkAlarmReporter
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.network.strategy.INetworkParamsStrategy
import com.garsavan.tracker.CustomTrackerReportManager
import java.util.LinkedHashMap
import java.util.ServiceLoader

/**
 * Dolores全局拦截器
 * 支持请求前配置、请求头修改、响应后处理和错误处理等功能
 */
class DoloresGlobalInterceptor : IRequestInterceptor {


    /**
     * The two timers use different clocks: wall-clock milliseconds for performance and
     * elapsedRealtime for alarms, each matched to its own end hook.
     */
    override fun <T> onPreRequest(kernel: DoloresKernel<T?>, request: DoloresRequest<T?>?): Boolean {
        // 性能监控 - 请求开始
        try {
            val apiName = kernel.apiName
            if (!apiName.isNullOrEmpty() && ApiPerformanceReporter.isMonitoredApi(apiName)) {
                val startTime = System.currentTimeMillis()
                val requestKey = ApiPerformanceReporter.buildRequestKey(apiName)
                // put replaces any earlier start under the same key, unlike the putIfAbsent used
                // for the alarm timer below.
                ApiPerformanceReporter.startTimes.put(requestKey, startTime)
                Log.d(
                    "ApiPerformanceReporter",
                    "API\u8bf7\u6c42\u5f00\u59cb: $requestKey, startTime=$startTime"
                )
            }
        } catch (e: Exception) {
            Log.e("ApiPerformanceReporter", "onRequestStart \u5f02\u5e38", e)
        }
        // 记录请求开始时间，重复触发时保留首次的开始时间
        try {
            val apiName = kernel.apiName
            if (!apiName.isNullOrEmpty()) {
                // elapsedRealtime is monotonic, so a change to the device clock does not distort
                // the alarm duration.
                val startTime = SystemClock.elapsedRealtime()
                val monitorPoint = NetworkAlarmReporter.getMonitorPoint(apiName)
                val requestKey = NetworkAlarmReporter.getRequestKey(kernel)
                // putIfAbsent keeps the first start when this hook fires again for the same key,
                // and returns the older value so the repeat can be logged.
                val oldStartTime = NetworkAlarmReporter.requestStartTimes.putIfAbsent(requestKey, startTime)
                if (oldStartTime == null) {
                    Log.d(
                        "NetworkAlarmReporter",
                        "API\u8bf7\u6c42\u5f00\u59cb: $monitorPoint, requestKey=$requestKey, startTime=$startTime"
                    )
                } else {
                    Log.d(
                        "NetworkAlarmReporter",
                        "\u91cd\u590d\u89e6\u53d1 onRequestStart\uff0c\u6cbf\u7528\u9996\u6b21\u5f00\u59cb\u65f6\u95f4: $monitorPoint, requestKey=$requestKey, oldStartTime=$oldStartTime"
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("NetworkAlarmReporter", "onRequestStart \u5f02\u5e38", e)
        }
        return false
    }

    override fun <T> onRequestConfig(kernel: DoloresKernel<T?>, request: DoloresRequest<T?>?) {
        // 添加请求头

        (request as? SignHttpRequest<*>)?.let {
            val testMerchantId: String = ""
            val map: MutableMap<String, String> = LinkedHashMap()
            if (!TextUtils.isEmpty(testMerchantId)) {
                map["testMerchantId"] = testMerchantId
            }
            it.exDoloresGlobalMap = map
        }
        // 从策略提供者获取并添加网关Header
        try {
            // The strategy is looked up on every request, and when none is registered no headers
            // are added.
            val strategyLoader = ServiceLoader.load(INetworkParamsStrategy::class.java)
            (strategyLoader?.firstServiceOrNull())?.let { strategyProvider ->
                val headers = strategyProvider.getNetworkHeaders()
                if (headers != null) {
                    // A RequestConfig is created when absent so the merged headers have a place to
                    // go.
                    if (kernel.requestConfig == null) {
                        kernel.requestConfig = RequestConfig()
                    }
                    // Existing headers are copied first and strategy values overwrite matching
                    // keys, while entries with an empty key or value are dropped: {a:1} merged
                    // with {a:2, b:""} gives {a:2}.
                    val mergedExtHeader =
                        kernel.requestConfig?.extHeader?.toMutableMap() ?: mutableMapOf()
                    headers.forEach { (key, value) ->
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            mergedExtHeader[key] = value
                        }
                    }
                    kernel.requestConfig?.extHeader = mergedExtHeader
                }
            }
        } catch (e: Exception) {
            Log.e("IMSRequest", "Failed to add network headers by strategy", e)
        }
    }

    override fun <T> onPreProcessData(kernel: DoloresKernel<T?>, remoteResponse: Any?): Boolean {
        //网络告警埋点
        try {
            val apiName = kernel.apiName
            if (!apiName.isNullOrEmpty()) {
                // Only HttpUrlResponse carries the JSON body and headers needed, so other response
                // types are logged and skipped.
                val response = remoteResponse as? HttpUrlResponse
                if (response == null) {
                    Log.d(
                        "NetworkAlarmReporter",
                        "remoteResponse \u4e0d\u662f HttpUrlResponse \u7c7b\u578b\uff0c\u65e0\u6cd5\u4e0a\u62a5\u544a\u8b66"
                    )
                } else {
                    val dataJSONObject = response.dataJSONObject
                    val params = NetworkAlarmReporter.getRequestParams(kernel)
                    val traceId = response.responseHeader?.get("EagleEye-TraceId")?.firstOrNull()
                    Log.i(
                        "NetworkAlarmReporter",
                        "\n                \u63a5\u53e3\u76d1\u63a7: $apiName\n                \u251c\u2500 \u8bf7\u6c42\u53c2\u6570: $params\n                \u251c\u2500 traceId: $traceId\n                \u2514\u2500 \u8fd4\u56de\u6570\u636e: $dataJSONObject\n            ".trimIndent()
                    )
                    val monitorPoint = NetworkAlarmReporter.getMonitorPoint(apiName)
                    val requestKey = NetworkAlarmReporter.getRequestKey(kernel)
                    val code = dataJSONObject?.opt("code")
                    // Success accepts code 200 given either as a number or as the string "200".
                    val isSuccess = code == 200 || code == "200"
                    // Removing the start time means it is used once; if none is found, no tracker
                    // event, alarm or recordResult is sent for this response.
                    val startTime = NetworkAlarmReporter.requestStartTimes.remove(requestKey)
                    if (startTime == null) {
                        Log.d(
                            "NetworkAlarmReporter",
                            "\u672a\u627e\u5230\u8bf7\u6c42\u5f00\u59cb\u65f6\u95f4: $monitorPoint, requestKey=$requestKey"
                        )
                    } else {
                        // For example, a start of 10000 with a current elapsedRealtime of 10450
                        // gives a duration of 450 ms.
                        val duration = SystemClock.elapsedRealtime() - startTime
                        Log.d(
                            "NetworkAlarmReporter",
                            "\u63a5\u53e3\u8017\u65f6: requestKey=$requestKey, duration=$duration"
                        )
                        // A response without a code is reported with the code text "-99999".
                        val codeText = code?.toString() ?: "-99999"
                        val extra = com.alibaba.fastjson.JSONObject()
                        extra.put("code", codeText)
                        extra.put("traceId", traceId)
                        extra.put("duration", duration)
                        extra.put("params", params)
                        if (isSuccess) {
                            CustomTrackerReportManager.reportCustom("api_request", monitorPoint, extra)
                            AppMonitor.Alarm.commitSuccess("maiseat_api", monitorPoint)
                            Log.d(
                                "NetworkAlarmReporter",
                                "\u7f51\u7edc\u544a\u8b66\u57cb\u70b9-\u6210\u529f: $monitorPoint, code=$codeText"
                            )
                        } else {
                            // On failure the full response body is added before the tracker event,
                            // so the event carries it.
                            extra.put("response", dataJSONObject.toString())
                            CustomTrackerReportManager.reportCustom("api_request", monitorPoint, extra)
                            // An empty msg falls back to message, and then to a fixed
                            // unknown-error text.
                            val errorMsg = dataJSONObject?.optString("msg")?.ifEmpty { null }
                                ?: dataJSONObject?.optString("message")?.ifEmpty { null }
                                ?: "\u672a\u77e5\u9519\u8bef"
                            // msg is added after the tracker event, so only the AppMonitor failure
                            // payload and recordResult carry it.
                            extra.put("msg", errorMsg)
                            AppMonitor.Alarm.commitFail("maiseat_api", monitorPoint, extra.toString(), codeText, errorMsg)
                            Log.d(
                                "NetworkAlarmReporter",
                                "\u7f51\u7edc\u544a\u8b66\u57cb\u70b9-\u5931\u8d25: $monitorPoint, arg=$extra, code=$codeText, msg=$errorMsg"
                            )
                        }
                        // Runs for both success and failure, receiving the extra object with every
                        // field added above.
                        NetworkAlarmReporter.recordResult(apiName, monitorPoint, duration, codeText, isSuccess, extra)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("NetworkAlarmReporter", "\u7f51\u7edc\u544a\u8b66\u57cb\u70b9\u4e0a\u62a5\u5f02\u5e38", e)
        }
        // This runs outside the try and whatever the api name is. A 1013 code, numeric or string,
        // saves an empty token that expires now.
        if (remoteResponse is HttpUrlResponse) {
            val code = remoteResponse.dataJSONObject?.opt("code")
            val is1013Code = code == 1013 || code == "1013"
            Log.d("is1013Code", "is1013Code=${is1013Code}")
            if (is1013Code) {
                // Runs even when the alarm reporting above threw, because it sits outside that try
                // block.
                IMSAccount.csrInfo.saveToken(0L, "")
            }
        }
        return false
    }

    override fun <T> onAfterProcessData(kernel: DoloresKernel<T?>, response: DoloresResponse<T?>?) {
        // 性能监控 - 请求结束
        try {
            val apiName = kernel.apiName
            if (!apiName.isNullOrEmpty() && ApiPerformanceReporter.isMonitoredApi(apiName)) {
                val requestKey = ApiPerformanceReporter.buildRequestKey(apiName)
                // Removing the key means a second end for the same key finds no start and only
                // logs a warning.
                val startTime = ApiPerformanceReporter.startTimes.remove(requestKey)
                if (startTime == null) {
                    Log.w(
                        "ApiPerformanceReporter",
                        "\u672a\u627e\u5230\u8bf7\u6c42\u5f00\u59cb\u65f6\u95f4: $requestKey"
                    )
                } else {
                    // 只有拿到业务数据的请求才上报耗时
                    val isSuccess = try {
                        response != null && response.bizResponse != null
                    } catch (e: Exception) {
                        Log.e(
                            "ApiPerformanceReporter",
                            "\u5224\u65ad\u8bf7\u6c42\u662f\u5426\u6210\u529f\u5f02\u5e38: ${e.message}"
                        )
                        false
                    }
                    if (isSuccess) {
                        // Wall-clock difference: a start of 1000 with a current time of 1250
                        // reports 250 ms.
                        ApiPerformanceReporter.reportDuration(System.currentTimeMillis() - startTime, requestKey)
                    } else {
                        Log.d(
                            "ApiPerformanceReporter",
                            "\u8bf7\u6c42\u5931\u8d25\uff0c\u8df3\u8fc7\u6027\u80fd\u4e0a\u62a5: $requestKey, code=${response?.bizReturnCode}"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ApiPerformanceReporter", "onRequestEnd \u5f02\u5e38", e)
        }
        // The request, return code, return message and business response are logged only in debug
        // mode.
        if (AppInfoProxy.isDebugMode) {
            LogUtils.log(
                3,
                "IMSRequest",
                "${kernel.doloresRequest}",
                response?.bizReturnCode,
                response?.bizReturnMessage
            )
            LogUtils.log(
                35,
                "IMSRequest",
                response?.bizResponse
            )
        }
    }
}
