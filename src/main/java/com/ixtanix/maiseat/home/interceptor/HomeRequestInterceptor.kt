/*
 * Watches responses of the home API inside the request pipeline and raises a monitoring alarm when
 * a successful response carries no usable home content. Only onPreProcessData does real work: it
 * filters by API name, reads the parsed JSON body from the payload, and sorts the response into
 * three cases: missing data, empty lists, or normal. Both empty cases go through reportHomeNoData,
 * which gathers tracing headers into a JSON detail and commits a failure alarm. Every hook returns
 * false or Unit, and exceptions are caught and logged, so the interceptor never stops the request.
 */
package com.ixtanix.maiseat.home.interceptor

import com.alibaba.fastjson.JSONObject
import com.alibaba.mtl.appmonitor.AppMonitor
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.business.IRequestInterceptor
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.dolores.response.HttpUrlResponse
import com.garsavan.basic.utils.blankj.LogUtils

/**
 * 首页数据拦截器
 *
 * 在首页请求的数据预处理阶段检测首页白屏异常：
 * - API 返回 code=200 但 data=null
 * - API 返回 code=200 但 bannerList 和 artistList 都为空
 * 当检测到上述异常时，通过 AppMonitor 上报告警。
 */
class HomeRequestInterceptor : IRequestInterceptor {

    override fun <T> onRequestConfig(kernel: DoloresKernel<T?>, request: DoloresRequest<T?>?) = Unit

    override fun <T> onPreRequest(kernel: DoloresKernel<T?>, request: DoloresRequest<T?>?): Boolean = false

    /**
     * 拦截首页请求的数据预处理
     *
     * 从 [payload] 中获取 [HttpUrlResponse]，检查 API 响应数据完整性。
     * 当检测到白屏异常时，通过 [reportHomeNoData] 上报。
     *
     * @return false 表示继续正常流程，不拦截请求
     */
    override fun <T> onPreProcessData(
        kernel: DoloresKernel<T?>, payload: Any?
    ): Boolean {
        try {
            // A kernel without an API name cannot be matched, so it is skipped.
            val apiName = kernel.apiName ?: return false
            // This is a substring match, so any API name containing this path is inspected,
            // including longer paths.
            if (!apiName.contains("api/maiseat/in-guide/home")) return false
            // Payloads of any other type are ignored without error.
            val response = payload as? HttpUrlResponse ?: return false
            val jsonResult = response.dataJSONObject
            // An absent code gives null, which fails the success check and skips all data checks.
            val code = jsonResult?.opt("code")

            // 仅对 code=200（即 "200" 或 200）的响应做数据字段为空检测
            val isSuccess = code == 200 || code == "200"
            if (isSuccess) {
                val data = jsonResult?.optJSONObject("data")
                if (data == null) {
                    // 场景 1：data=null
                    reportHomeNoData(response, "data\u4e3a\u7a7a")
                } else {
                    val bannerList = data.optJSONArray("bannerList")
                    val artistList = data.optJSONArray("artistList")
                    // A missing array counts as length 0, so an absent list and an empty list are
                    // treated the same. For example, no bannerList with an artistList of length 0
                    // gives 0 and 0 and triggers a report, while a bannerList of length 3 with no
                    // artistList only logs.
                    val bannerCount = bannerList?.length() ?: 0
                    val artistCount = artistList?.length() ?: 0
                    if (bannerCount == 0 && artistCount == 0) {
                        // 场景 2：bannerList 和 artistList 都为空
                        reportHomeNoData(response, "bannerList\u548cartistList\u90fd\u4e3a\u7a7a")
                    } else {
                        LogUtils.log(3,
                            "HomeDataInterceptor",
                            "\u9996\u9875\u6570\u636e\u6b63\u5e38: bannerCount=$bannerCount, artistCount=$artistCount"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while reading the response is logged at debug level and swallowed, so
            // parsing problems never block the request.
            LogUtils.d("HomeDataInterceptor", "\u5904\u7406\u9996\u9875\u6570\u636e\u5f02\u5e38", e)
        }
        // Always false, whether or not an alarm was sent.
        return false
    }

    override fun <T> onAfterProcessData(
        kernel: DoloresKernel<T?>, response: DoloresResponse<T?>?
    ) = Unit

    companion object {

        /**
         * 上报首页白屏异常
         *
         * 从 API 响应头中提取 sid、traceid 等信息，构造 JSON 详情，
         * 通过 [AppMonitor.Alarm.commitFail] 上报。
         *
         * @param response HTTP 响应对象，用于提取追踪信息
         * @param reason 白屏原因描述
         */
        @JvmStatic
        fun reportHomeNoData(response: HttpUrlResponse, reason: String) {
            // Only the first value of each header is used; a missing header map or a missing
            // header gives null.
            try {
                // 从响应头提取 sid
                val sid = response.responseHeader?.get("sid")?.firstOrNull()
                // 从响应头提取 EagleEye-TraceId
                val traceId = response.responseHeader?.get("EagleEye-TraceId")?.firstOrNull()
                // The detail always has reason, but sid and traceid are added only when their
                // headers exist.
                val detail = JSONObject().apply {
                    put("reason", reason)
                    sid?.let { put("sid", it) }
                    traceId?.let { put("traceid", it) }
                }
                // The fixed module, monitor point and error code put both no-data cases under one
                // alarm; only the reason in the detail tells them apart.
                AppMonitor.Alarm.commitFail(
                    "home",           // module
                    "homeNoData",     // monitorPoint
                    detail.toString(),// detail - 包含 reason、sid、traceid
                    "-1001",          // errorCode
                    "\u9996\u9875\u767d\u5c4f"         // errorMsg
                )
                LogUtils.log(
                    3,
                    "HomeDataInterceptor",
                    "\u9996\u9875\u767d\u5c4f\u544a\u8b66\u5df2\u4e0a\u62a5: reason=$reason, sid=$sid, traceid=$traceId"
                )
            } catch (e: Exception) {
                // Reporting failures are caught here, so they never reach onPreProcessData.
                LogUtils.d("HomeDataInterceptor", "\u4e0a\u62a5\u9996\u9875\u767d\u5c4f\u544a\u8b66\u5931\u8d25", e)
            }
        }
    }
}
