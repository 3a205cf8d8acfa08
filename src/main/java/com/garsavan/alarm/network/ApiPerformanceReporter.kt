/*
 * Reports per-API durations and one cold-start measurement through StatManager. reportDuration
 * commits a single duration under api_performance. isMonitoredApi and buildRequestKey decide which
 * requests count and how their path is named, and startTimes is a public map for callers to keep
 * request start times in. Cold start is tracked in volatile public fields. Outside callers
 * activate it and set the begin and page-visible times, onColdStartDataReady stamps the data-ready
 * time, and reportColdStart commits once all three are set, then clears them.
 */
package com.garsavan.alarm.network

import android.util.Log
import com.garsavan.alarm.Constants.MonitorPoint
import com.garsavan.alarm.StatManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

/**
 * API 性能上报器：负责所有 API 性能上报逻辑
 *
 * 职责：
 * 1. 普通接口性能上报（API 耗时）
 * 2. 冷启动性能上报（首页数据链路耗时）
 * 3. 接口白名单管理
 *
 * 设计原则：
 * - 单一职责：只负责性能上报，不关心网络拦截逻辑
 * - 解耦：不依赖网络层，可独立使用
 * - 可见性：状态字段使用 volatile
 */
object ApiPerformanceReporter {
    /**
     * 需要上报性能的接口白名单
     * 格式：只配置接口路径部分（/api/ 之后的路径）
     * 例如：api/maiseat/in-guide/home（对应 URI 中的 /api/maiseat/in-guide/home）
     */
    private val apiWhitelist = setOf(
        "api/maiseat/in-guide/home",  // 首页核心接口
        "api/maiseat/in-guide/search",
        "api/maiseat/project/detail",
        "api/maiseat/queryOrderDetail",  // 查询订单详情
        "api/maiseat/createSession",     // 创建会话
        "api/maiseat/confirmOrder",      // 确认订单
        "api/maiseat/submitOrder",       // 提交订单
        "api/maiseat/payment/method",    // 支付方式
        "api/maiseat/payment/pay",       // 支付
        "api/maiseat/ticket/wallet/queryUserPerformList",  // 用户楼座安排
        "api/maiseat/ticket/wallet/queryUserPerformDetail",// 用户选座详情
        "api/maiseat/user/login",        // 登录
        "api/merchant/my/queryBaseInfo", // 商家基本信息
    )
    /**
     * Cold-start timestamps are wall-clock milliseconds, and 0 means not yet recorded.
     * reportColdStart needs all three to be above 0.
     */
    @Volatile
    var coldStartBeginTime: Long = 0L
    @Volatile
    var dataReadyTime: Long = 0L
    @Volatile
    var pageVisibleTime: Long = 0L
    /**
     * Nothing in this object resets it to false, so once a cold start is committed,
     * reportColdStart returns immediately on every later call.
     */
    @Volatile
    var coldStartReported: Boolean = false
    /**
     * onColdStartDataReady ignores calls while this is false; it turns false after a report or
     * after a failed data load.
     */
    @Volatile
    var coldStartActive: Boolean = false

    /** 白名单接口的请求开始时间（毫秒），key 为 [buildRequestKey] 的结果 */
    val startTimes = ConcurrentHashMap<String, Long>()

    /**
     * 上报普通接口性能
     * @param duration 耗时（毫秒）
     * @param api API 路径（规范化后的，如 api/maiseat/xxx）
     */
    fun reportDuration(duration: Long, api: String) {
        val dimensions = mutableMapOf("api" to api)
        val measures = mapOf(
            "duration" to duration.toDouble()
        )

        StatManager.commitStat(
            monitorPoint = MonitorPoint.API_PERFORMANCE,
            dimensions = dimensions,
            measures = measures
        )

        Log.d("ApiPerformanceReporter", "API性能上报: ${MonitorPoint.API_PERFORMANCE} dimensions=$dimensions, measures=$measures")
    }

    /**
     * 检查接口是否在白名单中
     * @param apiName API 名称
     * @return 是否在白名单
     */
    fun isMonitoredApi(apiName: String?): Boolean {
        // Matching is by substring, so any URI containing a whitelist entry counts. For example,
        // /gw/api/maiseat/user/login?x=1 matches api/maiseat/user/login.
        if (apiName.isNullOrEmpty() || apiWhitelist.isEmpty()) {
            return false
        }
        return apiWhitelist.any { whitelistApi ->
            apiName.contains(whitelistApi)
        }
    }

    /**
     * 规范化 API 名称
     * - 提取 /api/ 之后的路径部分用于上报
     * - 例如：/api/maiseat/in-guide/home -> api/maiseat/in-guide/home
     * - 如果不包含 /api/，则原样返回
     */
    fun buildRequestKey(apiName: String?): String {
        if (apiName.isNullOrEmpty()) return "unknown"
        return try {
            // Everything after the first /api/ is kept, so /gw/api/maiseat/submitOrder becomes
            // api/maiseat/submitOrder. Null or empty input gives unknown.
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
     * 冷启动首页数据返回通知
     * @param success 是否成功返回数据（true=成功, false=失败）
     */
    fun onColdStartDataReady(success: Boolean) {
        try {
            if (!coldStartActive || coldStartBeginTime <= 0L) {
                Log.d("ApiPerformanceReporter", "非冷启动模式或未开始，跳过")
                return
            }

            // A failed load clears all timestamps and deactivates the state, so a later
            // reportColdStart call finds the begin time at 0 and cannot report.
            if (!success) {
                Log.d("ApiPerformanceReporter", "冷启动请求失败，跳过性能上报")
                coldStartBeginTime = 0L
                dataReadyTime = 0L
                pageVisibleTime = 0L
                coldStartActive = false
                return
            }

            // If pageVisibleTime is still 0, reportColdStart only logs here. The report then
            // completes on a later reportColdStart call made once the page time is set.
            dataReadyTime = System.currentTimeMillis()
            Log.d("ApiPerformanceReporter", "冷启动数据返回: dataReadyTime=$dataReadyTime")
            reportColdStart()
        } catch (e: Exception) {
            Log.e("ApiPerformanceReporter", "onColdStartDataReady 异常", e)
        }
    }

    /**
     * 尝试上报冷启动性能（当所有时间戳都就绪时）
     */
    fun reportColdStart() {
        if (coldStartReported) return

        // Example: begin 1000, visible 1300 and dataReady 1500 give api_duration 500,
        // user_perceived 200, preload_to_visible 300 and scenario page_first. With dataReady 1200
        // instead, user_perceived is clamped to 0 and scenario is data_first.
        if (coldStartBeginTime > 0 && dataReadyTime > 0 && pageVisibleTime > 0) {
            // Set before committing, so a second call arriving meanwhile returns at the first
            // check instead of committing twice.
            coldStartReported = true

            // The literal has no leading slash, so it does not contain /api/ and buildRequestKey
            // returns it unchanged.
            val api = buildRequestKey("api/maiseat/in-guide/home")
            val dataLatency = dataReadyTime - coldStartBeginTime
            val visible = max(0L, dataReadyTime - pageVisibleTime)
            val scenario = if (dataReadyTime <= pageVisibleTime) "data_first" else "page_first"
            val flowTimed = pageVisibleTime - coldStartBeginTime
            val dimensions = mapOf(
                "api" to api,
                "type" to "coldstart",
                "scenario" to scenario
            )
            val measures = mapOf(
                "api_duration" to dataLatency.toDouble(),
                "user_perceived" to visible.toDouble(),
                "preload_to_visible" to flowTimed.toDouble()
            )

            StatManager.commitStat(
                monitorPoint = MonitorPoint.COLDSTART_PERFORMANCE,
                dimensions = dimensions,
                measures = measures
            )

            Log.d(
                "ApiPerformanceReporter",
                """
            |冷启动性能上报:
            |  - ${MonitorPoint.COLDSTART_PERFORMANCE}
            |  - dimensions: $dimensions
            |  - measures: $measures
        """.trimMargin()
            )

            coldStartBeginTime = 0L
            dataReadyTime = 0L
            pageVisibleTime = 0L
            coldStartActive = false
        } else {
            Log.d("ApiPerformanceReporter", "冷启动上报条件不满足: begin=$coldStartBeginTime, dataReady=$dataReadyTime, pageVisible=$pageVisibleTime")
        }
    }
}
