/*
 * Commits performance measurements to AppMonitor under one fixed module and registers each monitor
 * point the first time it is used. commitStat first registers the point from the key sets of the
 * dimension and measure maps, then commits the values, and logs any exception instead of throwing
 * it. Registration is remembered per module|point key in a concurrent map shared by all callers,
 * so later commits for that point skip registering. Constants holds the module name and the
 * monitor point names that the reporters pass in.
 */
package com.garsavan.alarm

import com.alibaba.mtl.appmonitor.AppMonitor
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet
import com.garsavan.basic.utils.blankj.LogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * 数据上报工具类：提供统一的性能埋点数据上报功能
 * 封装 AppMonitor.Stat.commit 调用，自动管理监控点注册
 * 注：使用固定的 module 常量值
 */
object StatManager {
    private const val MODULE = Constants.Module.API_PERFORMANCE

    /**
     * 已注册的监控点缓存
     * 格式：module|monitorPoint -> isRegistered
     */
    private val registeredPoints = ConcurrentHashMap<String, Boolean>()

    /**
     * 提交性能统计数据
     *
     * @param monitorPoint 监控点（如：api_performance, page_load_time）
     * @param dimensions 统计维度（Key-Value 格式，如：mapOf("url" to "/api/user") 或 mapOf("page_name" to "HomePage")）
     * @param measures 统计指标（Key-Value 格式，如：mapOf("duration_ms" to 150.0, "size_bytes" to 1024.0)）
     */
    fun commitStat(
        monitorPoint: String,
        dimensions: Map<String, String>,
        measures: Map<String, Double>
    ) {
        try {
            // 1. 确保监控点已注册
            registerMonitorPoint(
                monitorPoint,
                dimensions.keys,
                measures.keys
            )

            // 2. 使用动态参数调用 AppMonitor.Stat.commit
            AppMonitor.Stat.commit(
                MODULE,
                monitorPoint,
                DimensionValueSet.fromStringMap(dimensions),
                MeasureValueSet.create(measures)
            )
        } catch (e: Exception) {
            LogUtils.e("StatManager", "提交性能埋点失败: module=$MODULE, monitorPoint=$monitorPoint", e)
        }
    }

    /**
     * 注册监控点（内部方法，自动调用）
     */
    private fun registerMonitorPoint(
        monitorPoint: String,
        dimensionNames: Set<String>,
        measureNames: Set<String>
    ) {
        // Only the point name enters the key, so the dimension and measure names of the first
        // commit for a point are the ones registered. Later calls with other names reuse that
        // registration.
        val key = "$MODULE|$monitorPoint"
        if (registeredPoints.containsKey(key)) {
            return
        }

        val measureSet = MeasureSet.create(measureNames)
        val dimensionSet = DimensionSet.create(dimensionNames)

        if (registeredPoints.containsKey(key)) {
            return
        }

        try {
            AppMonitor.register(MODULE, monitorPoint, measureSet, dimensionSet)
            // A point is cached only after register returns; if it throws, nothing is cached and
            // the next commit tries again.
            registeredPoints[key] = true
            LogUtils.a("StatManager", "注册监控点成功: module=$MODULE, monitorPoint=$monitorPoint")
        } catch (e: Exception) {
            LogUtils.e("StatManager", "注册监控点异常: module=$MODULE, monitorPoint=$monitorPoint", e)
        }
    }
}

/**
 * 性能埋点配置
 * 用于统一管理性能埋点的模块名和监控点常量
 */
object Constants {
    /**
     * 埋点模块管理
     */
    object Module {
        const val API_PERFORMANCE = "maiseat_api_perf"
    }

    /**
     * 监控点管理
     */
    object MonitorPoint {
        const val API_PERFORMANCE = "api_performance"
        const val COLDSTART_PERFORMANCE = "coldstart_performance"
    }
}
