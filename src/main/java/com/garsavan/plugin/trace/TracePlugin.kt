/*
 * Exposes TraceManager to Dart over the Trace channel, so Dart can begin a trace, record points,
 * end, cancel, count points and check whether a trace is active. Every branch first requires a
 * non-empty traceName, replying INVALID_ARGUMENT and returning otherwise. Exceptions from the
 * trace work are replied as EXCEPTION with their message. cancelTrace and isTracing bypass
 * TraceManager's methods and act directly on its sessions collection, keyed by trace name.
 */
package com.garsavan.plugin.trace

import android.util.Log

import com.garsavan.plugin.BaseFlutterPlugin
import com.garsavan.trace.TraceManager

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class TracePlugin : BaseFlutterPlugin() {

    override fun getChannelName(): String = "${BaseFlutterPlugin.resolveChannelPath()}.plugin/Trace"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "beginTrace" -> {
                val traceName = call.argument<String>("traceName")
                // isNullOrEmpty carries a Kotlin contract, so after this check traceName is
                // smart-cast to a non-null String for TraceManager.
                if (traceName.isNullOrEmpty()) {
                    result.error("INVALID_ARGUMENT", "traceName cannot be null or empty", null)
                    // Returning here ensures the call gets exactly one reply, since otherwise the
                    // try block below would answer again.
                    return
                }

                try {
                    TraceManager.startTrace(traceName)
                    result.success(null)
                } catch (e: Exception) {
                    result.error("EXCEPTION", e.message, null)
                }
            }

            "record" -> {
                val traceName = call.argument<String>("traceName")
                val action = call.argument<String>("action")

                if (traceName.isNullOrEmpty()) {
                    result.error("INVALID_ARGUMENT", "traceName cannot be null or empty", null)
                    return
                }
                // action is checked only after traceName, so a call missing both reports the
                // traceName error.
                if (action.isNullOrEmpty()) {
                    result.error("INVALID_ARGUMENT", "action cannot be null or empty", null)
                    return
                }

                try {
                    // details is optional, and a missing key passes null. A value that is not a
                    // map fails the cast inside the try and is reported as EXCEPTION.
                    val details = call.argument<Map<String, Any>>("details")
                    TraceManager.recordTracePoint(traceName, action, details)
                    result.success(null)
                } catch (e: Exception) {
                    result.error("EXCEPTION", e.message, null)
                }
            }

            "endTrace" -> {
                val traceName = call.argument<String>("traceName")
                if (traceName.isNullOrEmpty()) {
                    result.error("INVALID_ARGUMENT", "traceName cannot be null or empty", null)
                    return
                }

                try {
                    // sessionId is optional and may reach endTrace as null.
                    val sessionId = call.argument<String>("sessionId")
                    TraceManager.endTrace(traceName, sessionId)
                    result.success(null)
                } catch (e: Exception) {
                    result.error("EXCEPTION", e.message, null)
                }
            }

            "cancelTrace" -> {
                val traceName = call.argument<String>("traceName")
                if (traceName.isNullOrEmpty()) {
                    result.error("INVALID_ARGUMENT", "traceName cannot be null or empty", null)
                    return
                }
                try {
                    // Cancelling removes the session entry by name without calling endTrace, so no
                    // end step runs for that trace.
                    TraceManager.sessions.remove(traceName)
                    Log.d("TraceManager", "[$traceName] 追踪已取消")
                    result.success(null)
                } catch (e: Exception) {
                    result.error("EXCEPTION", e.message, null)
                }
            }
            "getTraceCount" -> {
                val traceName = call.argument<String>("traceName")
                if (traceName.isNullOrEmpty()) {
                    result.error("INVALID_ARGUMENT", "traceName cannot be null or empty", null)
                    return
                }
                try {
                    // The count from TraceManager is sent to Dart as-is.
                    val count = TraceManager.getTracePointCount(traceName)
                    result.success(count)
                } catch (e: Exception) {
                    result.error("EXCEPTION", e.message, null)
                }
            }
            "isTracing" -> {
                val traceName = call.argument<String>("traceName")
                if (traceName.isNullOrEmpty()) {
                    result.error("INVALID_ARGUMENT", "traceName cannot be null or empty", null)
                    return
                }
                try {
                    // True only while sessions holds an entry under this name. beginTrace-created
                    // entries count until cancelTrace removes them.
                    val isTracing = TraceManager.sessions.containsKey(traceName)
                    result.success(isTracing)
                } catch (e: Exception) {
                    result.error("EXCEPTION", e.message, null)
                }
            }

            else -> {
                // Unknown method names are reported to Dart as not implemented.
                result.notImplemented()
            }
        }
    }

    companion object

}
