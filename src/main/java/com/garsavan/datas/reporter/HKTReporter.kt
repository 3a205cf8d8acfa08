/*
 * Sends a Parameter as a custom tracker event and offers a shared cache of Parameters by string
 * key.
 */
package com.garsavan.datas.reporter

import android.util.LruCache
import com.garsavan.datas.reporter.param.Parameter
import com.garsavan.tracker.CustomTrackerReportManager

/**
 * 方法调用上报：解析好的参数按调用缓存，并作为自定义事件上报。
 */
object HKTReporter {
    /**
     * lazy creates the cache on first access to value; it holds 64 entries and evicts the least
     * recently used.
     */
    val paramCache = lazy { LruCache<String, Parameter>(64) }

    fun report(parameter: Parameter?) {
        // A null parameter is ignored.
        parameter ?: return
        CustomTrackerReportManager.reportCustom(
            parameter.pageName,
            parameter.eventName,
            parameter.properties.toMutableMap()
        )
    }
}
