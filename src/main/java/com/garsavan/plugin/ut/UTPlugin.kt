/*
 * Receives calls on a Flutter method channel and turns them into tracking reports: page start and
 * end, exposure, click and custom events, plus a global-property lookup. Each branch reads fields
 * from the map argument, with missing strings becoming "", and normalizes its "args" entry through
 * parseStringMap. It then calls PageTrackerReportManager, TrackerReportManager or the first
 * reporter found by ServiceLoader, and answers with true or the looked-up value. Unknown methods
 * get notImplemented, and any Exception is logged and returned as an "ERROR" result.
 */
package com.garsavan.plugin.ut

import android.text.TextUtils
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.tracker.ICustomTrackerReport
import com.garsavan.basic.tracker.ITrackerReport
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.plugin.BaseFlutterPlugin
import com.garsavan.tracker.PageTrackerReportManager
import com.garsavan.tracker.TrackerReportManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.ServiceLoader

class UTPlugin : BaseFlutterPlugin() {

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    try {
      when (call.method) {
        "sendPageStartEvent" -> {
          val arguments = call.arguments as? Map<String, Any?>
          val pageName = arguments?.get("pageName") as? String ?: ""
          // The map is copied so that pageName can be added, and a non-empty pageName overwrites
          // any "pageName" already in args; for example, "home" with {pageName: "x"} sends
          // {pageName: "home"}.
          val args = parseStringMap(arguments?.get("args"))?.toMutableMap() ?: mutableMapOf()
          if (!TextUtils.isEmpty(pageName)) {
            args["pageName"] = pageName
          }
          // The report is loaded again for each call; if none is loaded, both calls are skipped
          // and success is still returned.
          PageTrackerReportManager.loadPageTrackerReport()?.pageAppearDonotSkip(activity)
          PageTrackerReportManager.loadPageTrackerReport()?.updatePageProperties(activity, args)
          result.success(true)
        }
        "sendPageEndEvent" -> {
          val arguments = call.arguments as? Map<String, Any?>
          val pageName = arguments?.get("pageName") as? String ?: ""
          val args = parseStringMap(arguments?.get("args"))?.toMutableMap() ?: mutableMapOf()
          if (!TextUtils.isEmpty(pageName)) {
            args["pageName"] = pageName
          }
          // Properties are set before pageDisAppear, the reverse of the start branch, where the
          // page appears first.
          PageTrackerReportManager.loadPageTrackerReport()?.updatePageProperties(activity, args)
          PageTrackerReportManager.loadPageTrackerReport()?.pageDisAppear(activity)
          result.success(true)
        }
        "getGlobalProperty" -> {
          val arguments = call.arguments as? Map<String, Any?>
          // A missing key is looked up as "", and with no report loaded the result is null.
          val key = arguments?.get("key") as? String ?: ""
          val value = PageTrackerReportManager.loadPageTrackerReport()?.getGlobalProperty(key)
          LogUtils.a("UTPlugin", "getGlobalProperty arguments: $arguments  value: $value")
          result.success(value)
        }
        "sendExposureEvent" -> {
          val arguments = call.arguments as? Map<String, Any?>
          val pageName = arguments?.get("pageName") as? String ?: ""
          val exposeId = arguments?.get("arg1") as? String
          val exposeArgs = parseStringMap(arguments?.get("args"))
          // With an arg1 id the manager reports the exposure; otherwise the first ITrackerReport
          // service gets it with null ids, and if there is no service nothing is sent, yet success
          // is returned.
          if (exposeId != null) {
            TrackerReportManager.reportExposure(pageName, exposeId, exposeArgs)
          } else {
            ServiceLoader.load(ITrackerReport::class.java)
              ?.firstServiceOrNull()
              ?.exposure(pageName, null, null, null, exposeArgs)
          }
          result.success(true)
        }
        "sendClickEvent" -> {
          val arguments = call.arguments as? Map<String, Any?>
          LogUtils.a("UTPlugin", "sendClickEvent arguments: $arguments")
          val pageName = arguments?.get("pageName") as? String ?: ""
          val clickId = arguments?.get("arg1") as? String
          val clickArgs = parseStringMap(arguments?.get("args"))
          // A missing arg1 is sent as an empty click id.
          TrackerReportManager.reportClick(pageName, clickId ?: "", clickArgs)
          result.success(true)
        }
        "sendCustomEvent" -> {
          val arguments = call.arguments as? Map<String, Any?>
          LogUtils.a("UTPlugin", "sendCustomEvent arguments: $arguments")
          val pageName = arguments?.get("pageName") as? String ?: ""
          // eventId counts only when it arrives as an Int, so a Long value falls to the overload
          // without an id.
          val customControlHit = arguments?.get("eventId") as? Int
          val customArg1 = arguments?.get("arg1") as? String ?: ""
          val customArg2 = arguments?.get("arg2") as? String ?: ""
          val customArg3 = arguments?.get("arg3") as? String ?: ""
          val customArgs = parseStringMap(arguments?.get("args"))
          if (customControlHit != null) {
            ServiceLoader.load(ICustomTrackerReport::class.java)
              ?.firstServiceOrNull()
              ?.custom(pageName, customControlHit, customArg1, customArg2, customArg3, customArgs?.toMutableMap())
          } else {
            ServiceLoader.load(ICustomTrackerReport::class.java)
              ?.firstServiceOrNull()
              ?.custom(pageName, customArg1, customArg2, customArg3, customArgs?.toMutableMap())
          }
          result.success(true)
        }
        else -> result.notImplemented()
      }
    } catch (e: Exception) {
      LogUtils.e("UTPlugin", "onMethodCall error: ${e.message}", e)
      // The stack trace goes back to Dart as the error details string.
      result.error("ERROR", e.message, e.stackTraceToString())
    }
  }

  /**
   * The channel name is the shared prefix from BaseFlutterPlugin followed by ".plugin/UT".
   */
  override fun getChannelName(): String = "${BaseFlutterPlugin.resolveChannelPath()}.plugin/UT"

  companion object {
    // Turns a map argument into a map with string keys; null stays null, any other type gives an empty map.
    @JvmStatic
    fun parseStringMap(value: Any?): Map<String, Any?>? {
      return try {
        if (value == null) return null
        if (value is Map<*, *>) {
          buildMap {
            // Null keys become "" and other keys their toString, so keys 1 and "1" collide and the
            // one met later in iteration wins.
            value.forEach { (k, v) -> put(k?.toString() ?: "", v) }
          }
        } else {
          LogUtils.w("UTPlugin", "parseStringMap: unexpected type ${value.javaClass.name}, expected Map")
          emptyMap()
        }
      } catch (e: Exception) {
        LogUtils.e("UTPlugin", "parseStringMap error: ${e.message}", e)
        // A failure while copying gives an empty map, not null, so callers cannot tell it apart
        // from an empty input.
        emptyMap()
      }
    }
  }
}
