/*
 * Collects timed action points into named sessions held in a shared map. On end, it builds a
 * report map and sends it through CustomTrackerReportManager.reportCustom under
 * "page_event_trace". recordTracePoint starts a session by itself when none exists, and startTrace
 * ignores duplicate names. endTrace reports the session and then removes it, so a later point with
 * the same name starts a new session with a new begin time.
 */
package com.garsavan.trace

import android.text.TextUtils
import android.util.Log
import com.garsavan.tracker.CustomTrackerReportManager
import org.json.JSONArray
import org.json.JSONObject

object TraceManager {
    /**
     * Keyed by trace name, so each name has at most one open session.
     */
    val sessions = mutableMapOf<String, TraceSession>()

    /**
     * 开始追踪
     */
    fun startTrace(traceName: String) {
        // A duplicate start keeps the existing session, its begin time and its points.
        if (sessions.containsKey(traceName)) {
            Log.w("TraceManager", "[$traceName] 追踪会话已存在")
            return
        }

        sessions[traceName] = TraceSession(
            traceName = traceName,
            beginTime = System.currentTimeMillis(),
        )
        Log.d("TraceManager", "[$traceName] 开始追踪")
    }

    /**
     * 结束追踪并上报
     */
    fun endTrace(traceName: String, sessionId: String?) {
        val session = sessions[traceName]
        if (session == null) {
            Log.w("TraceManager", "[$traceName] 追踪会话不存在")
            return
        }

        // A null or empty sessionId leaves any earlier id in place.
        if (!TextUtils.isEmpty(sessionId)) {
            session.sessionId = sessionId
        }
        session.endTime = System.currentTimeMillis()

        val reportData = mutableMapOf<String, Any?>().apply {
            if (!TextUtils.isEmpty(session.sessionId)) {
                this["session_id"] = session.sessionId
            }
            this["trace_name"] = session.traceName
            this["trace_begin_time"] = session.beginTime
            this["trace_end_time"] = session.endTime
            // endTime was just set, so it is positive and duration is end minus begin. For
            // example, begin 1000 and end 3500 give 2500.
            this["trace_duration"] = (session.endTime.takeIf { it > 0 }
                ?: System.currentTimeMillis()) - session.beginTime
            this["trace_count"] = session.tracePoints.size
            val jsonArray = JSONArray()
            // Offsets are measured from the first point, not from the session begin. Points at
            // 2000 and 2300 get offsets 0 and 300. With no points, the array is simply empty.
            val startTime = session.tracePoints.firstOrNull()?.timestamp ?: 0L
            session.tracePoints.forEach {
                val point = JSONObject().apply {
                    put("action", it.action)
                    put("timestamp", it.timestamp)
                    put("offset_ms", it.timestamp - startTime) // 相对起始时间偏移量
                    // 处理埋点详情（如果有）
                    it.details?.let { details ->
                        val detailsJson = JSONObject().apply {
                            details.forEach { (key, value) -> put(key, value) }
                        }
                        put("details", detailsJson)
                    }
                }
                jsonArray.put(point)
            }
            // Points are sent as a JSON string under trace_points, not as a nested array.
            val jsonString = jsonArray.toString()
            this["trace_points"] = jsonString
        }

        CustomTrackerReportManager.reportCustom(
            "page_event_trace",
            session.traceName,
            reportData
        )
        Log.d("TraceManager", "[$traceName] 追踪结束，reportData=$reportData")

        // 清理内存，避免泄漏
        sessions.remove(traceName)
    }

    /**
     * Returns 0 for unknown names, including names whose session endTrace has already removed.
     */
    fun getTracePointCount(traceName: String): Int {
        return sessions[traceName]?.tracePoints?.size ?: 0
    }

    fun recordCashierAction(action: String) {
        recordTracePoint("cashier", action)
    }


    /**
     * 记录行为（会话不存在时自动开始追踪）
     * @param action 行为名称
     * @param details 埋点详情（可选）
     */
    fun recordTracePoint(
        traceName: String,
        action: String,
        details: Map<String, Any?>? = null,
    ) {
        // After startTrace, the second lookup always finds a session, because startTrace only
        // returns early when the name already exists.
        var session = sessions[traceName]
        if (session == null) {
            startTrace(traceName)
            session = sessions[traceName]
        }
        val time = System.currentTimeMillis()
        val trace = TracePoint(
            action = action,
            timestamp = time,
            details = details
        )

        // Points are appended in call order, and the details map is stored as given.
        session?.tracePoints?.add(trace)

        Log.d("TraceManager", "[$traceName] 记录行为: $action  details=$details")
    }

    data class TracePoint(
        val action: String,
        val timestamp: Long,
        val details: Map<String, Any?>?
    )

    /**
     * endTime stays 0 while the session is open and is set only by endTrace.
     */
    data class TraceSession(
        val traceName: String,
        val beginTime: Long,                    // 会话开始时间（毫秒时间戳）
        var sessionId: String? = null,          // 会话标识
        var endTime: Long = 0L,                 // 结束时间（0表示未结束）
        val tracePoints: MutableList<TracePoint> = mutableListOf()
    )
}
