/*
 * Applies the final gates to one media capture and, if it passes, sends a custom
 * ScreenshotAndRecording event tagged with the media kind.
 * ScreenshotDiagnoseReporter.reportMediaCapture creates one for each change notification. It reads
 * and writes that object's captureReportCount and lastCaptureTime, so images and videos share the
 * cap and the dedupe window.
 */
package com.garsavan.tracker.screenshot

import android.net.Uri
import android.util.Log
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.utils.blankj.AppUtils
import com.garsavan.tracker.CustomTrackerReportManager
import java.io.File

/**
 * 单个回调只处理单个 Observer 的上报逻辑。
 * - 图片/视频各自独立回调并执行埋点
 * - 等价于将入参 kind 固定为当前 Observer 的类型
 */
class CaptureReporter(
    private val kind: ScreenshotDiagnoseReporter.MediaKind,
    private val uri: Uri?
) : (ScreenshotDiagnoseReporter.CaptureInfo) -> Unit {
    override fun invoke(capture: ScreenshotDiagnoseReporter.CaptureInfo) {
        if (!AppUtils.isAppForeground()) return
        // The count starts at 0 and rises only after a send, so values 0 to 20 pass and at most 21
        // events go out.
        if (ScreenshotDiagnoseReporter.captureReportCount > 20) return
        val intervalMs = 3000L
        val now = System.currentTimeMillis()
        val duplicated = now - ScreenshotDiagnoseReporter.lastCaptureTime <= intervalMs
        // The timestamp is updated even for dropped callbacks, so a steady burst keeps extending
        // the window: calls at 0, 2000 and 4500 ms send only the first.
        ScreenshotDiagnoseReporter.lastCaptureTime = now
        if (duplicated) {
            Log.d(ScreenshotDiagnoseReporter.TAG, "capture dedupe by interval: $intervalMs")
            return
        }

        val info = capture
        // Without permission the file and time checks are skipped and the event is sent anyway;
        // with permission an empty path, as from a failed query, fails the file check.
        if (info.hasPermission) {
            val path = info.path
            val fileExists = if (path.isNotBlank()) {
                runCatching { File(path).exists() }.getOrDefault(false)
            } else {
                false
            }
            if (!info.timeMatched || !fileExists) {
                Log.d(
                    ScreenshotDiagnoseReporter.TAG,
                    "capture not match, uri=$uri, path=$path, fileExists=$fileExists, timeMatched=${info.timeMatched}"
                )
                return
            }
        }

        val eventProperties = linkedMapOf<String, Any?>().apply {
            put("event_time", System.currentTimeMillis())
            put("route_name", ImsNav.navController?.currentDestination?.route)
        }

        CustomTrackerReportManager.reportCustom(
            pageName = "ScreenshotAndRecording",
            arg1 = kind.value,
            eventProperties = eventProperties
        )
        ScreenshotDiagnoseReporter.captureReportCount++

        Log.d(ScreenshotDiagnoseReporter.TAG, "capture event sent: $eventProperties")
    }
}
