package com.garsavan.basic.startup.utils

import com.garsavan.basic.startup.model.StartupCostTimeModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Cost times of the tasks run so far, keyed by task class name, kept when statistics are open.
 */
object StartupCostTimesUtils {

    val costTimesMap: ConcurrentHashMap<String, StartupCostTimeModel> by lazy { provideDefault() }

    /** Milliseconds from the last run's start to its last task's end. */
    @Volatile
    var mainThreadTimes = 0L

    @Volatile
    var openStatistics = true

    fun provideDefault(): ConcurrentHashMap<String, StartupCostTimeModel> = ConcurrentHashMap()

    fun recordStart(name: String, callOnMainThread: Boolean, waitOnMainThread: Boolean) {
        if (!openStatistics) return
        costTimesMap[name] = StartupCostTimeModel(name, callOnMainThread, waitOnMainThread, System.currentTimeMillis())
    }

    fun recordEnd(name: String) {
        if (!openStatistics) return
        costTimesMap[name]?.endTime = System.currentTimeMillis()
    }
}
