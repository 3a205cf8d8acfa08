package com.garsavan.alarm.network

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.dolores.DoloresKernel
import com.garsavan.alarm.AlarmEventBridge
import java.util.concurrent.ConcurrentHashMap

/**
 * 网络报警上报器：负责上报网络请求的报警信息
 */
object NetworkAlarmReporter {

    // key 格式：{uri}#{kernel的identityHashCode}
    val requestStartTimes = ConcurrentHashMap<String, Long>()

    /**
     * 生成请求的唯一标识 key
     * @param kernel DoloresKernel 实例
     * @return 唯一标识 key
     */
    fun getRequestKey(kernel: DoloresKernel<*>): String {
        // The same API called from different kernel objects gets different keys. identityHashCode
        // is not guaranteed unique, though.
        val apiName = getMonitorPoint(kernel.apiName)
        // 组合 API 名称和实例的 identityHashCode 作为标识
        return "$apiName#${System.identityHashCode(kernel)}"
    }

    /**
     * 规范化 API 名称
     * - 提取 /api/ 之后的路径部分用于上报
     * - 例如：/api/maiseat/in-guide/home -> api/maiseat/in-guide/home
     * - 如果不包含 /api/，则原样返回
     */
    fun getMonitorPoint(apiName: String?): String {
        // This is the same rule as ApiPerformanceReporter: null or empty gives "unknown",
        // otherwise the text after the first "/api/".
        if (apiName.isNullOrEmpty()) return "unknown"
        return try {
            if (apiName.contains("/api/")) {
                "api/" + apiName.substringAfter("/api/")
            } else {
                apiName
            }
        } catch (e: Exception) {
            "unknown"
        }
    }

    /**
     * 提取请求参数字符串
     * @param kernel DoloresKernel 实例
     * @return JSON 字符串格式的请求参数
     * @note 移除 doloresRequest 不需要的字段：exDoloresGlobalMap、httpRequest、apiPath
     *       提取 priorityParams 字段
     */
    fun getRequestParams(kernel: DoloresKernel<*>): String {
        return try {
            // A missing request, a non-object conversion, or any exception all yield "{}".
            val doloresRequest = kernel.doloresRequest ?: return "{}"

            // 使用 fastjson 将 doloresRequest 转换为 JSON 对象
            val jsonObject = JSON.toJSON(doloresRequest) as? JSONObject
                ?: return "{}"

            // 移除不需要的字段
            jsonObject.remove("apiPath")
            // These fields are removed before either branch below, so they never appear in the
            // output.
            jsonObject.remove("exDoloresGlobalMap")
            jsonObject.remove("httpRequest")

            // 提取 priorityParams 字段
            val priorityParams = jsonObject.getJSONObject("priorityParams")

            // 如果 priorityParams 存在且不为空，只返回该字段；否则返回整个对象
            if (priorityParams != null && priorityParams.isNotEmpty()) {
                // A non-empty priorityParams replaces the whole object. If it is missing or empty,
                // the stripped request is returned instead.
                priorityParams.toJSONString()
            } else {
                jsonObject.toJSONString()
            }
        } catch (e: Exception) {
            Log.e("NetworkAlarmReporter", "提取请求参数失败", e)
            "{}"
        }
    }

    /**
     * 通过 AlarmEventBridge 上报事件到 Flutter 侧
     * @param uri API URI
     * @param method HTTP 方法
     * @param spent 请求耗时（毫秒）
     * @param status 返回状态码（String 格式）
     * @param success 请求是否成功（用于区分 src：request.succ / request.fail）
     * @param message 请求参数 JSON（JSONObject 格式，与 message 字段对应）
     */
    fun recordResult(
        uri: String?,
        method: String?, spent: Long, status: String?, success: Boolean, message: JSONObject
    ) {
        // spent.toInt() keeps only the low 32 bits, and negatives become 0, so -5 is sent as 0.
        // success selects src as request.succ or request.fail.
        try {
            // 构建 alarmParams 参数，key 值需要保持一致
            val alarmParams: MutableMap<String, Any?> = mutableMapOf(
                "uri" to uri,  // String 类型
                "method" to method,  // String 类型
                "message" to message.toJSONString(),  // String 类型（JSON 字符串）
                "status" to status,  // String 类型
                "spent" to spent.toInt().coerceAtLeast(0),  // int 类型
                "src" to if (success) "request.succ" else "request.fail",  // String 类型
            )

            Log.d("NetworkAlarmReporter", "发送 perf_report_request_upload 到 Flutter: $alarmParams")
            // With no sender attached, the map is queued, up to 100 entries, instead of being
            // lost. The event name itself is not part of the map.
            AlarmEventBridge.instance.sendEvent(alarmParams)
        } catch (e: Exception) {
            Log.e("NetworkAlarmReporter", "发送 perf_report_request_upload 到 Flutter 失败", e)
        }
    }
}
