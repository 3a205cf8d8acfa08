/*
 * Sends a custom UT event through a static helper. trackCustomEvent logs the raw arguments,
 * converts the args map to string values and builds a UTOriginalCustomHitBuilder hit, which the
 * default tracker then sends. CustomTrackerReportImpl forwards to it.
 */
package com.ixtanix.maiseat.tracker

import android.util.Log
import com.ut.mini.UTAnalytics
import com.ut.mini.internal.UTOriginalCustomHitBuilder

class UTTrackerReport {

    companion object {
        /**
         * @param eventId 事件id
         */
        fun trackCustomEvent(
            pageName: String?,
            eventId: Int,
            arg1: String?,
            arg2: String?,
            arg3: String?,
            args: MutableMap<String, Any?>?
        ) {
            Log.d(
                "\uD83D\uDCCAUTTrackerReport",
                "\uD83D\uDCCA [埋点-自定义事件] eventId: $eventId, pageName: $pageName, arg1: $arg1, arg2: $arg2, arg3: $arg3, args: $args"
            )
            // Unlike the exposure sender, this adds no spm-cnt, and a null args map stays null
            // rather than becoming empty; null values are dropped.
            val stringArgs: Map<String, String>? = args?.mapNotNull { entry ->
                // 将 value 转换为 String
                val keys = entry.key
                val values = entry.value?.toString()
                values?.let { keys to it }
            }?.toMap()
            val build = UTOriginalCustomHitBuilder(
                pageName,
                eventId,
                arg1,
                arg2,
                arg3,
                stringArgs
            ).build()
            UTAnalytics.getInstance().defaultTracker.send(build)
        }
    }

}
