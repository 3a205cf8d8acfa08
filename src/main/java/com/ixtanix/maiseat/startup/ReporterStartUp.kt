package com.ixtanix.maiseat.startup

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.garsavan.alarm.AlarmEventBridge
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.basic.tracker.ITrackerReport
import com.garsavan.flutter.FragmentAttachTask
import com.garsavan.tracker.screenshot.ScreenshotDiagnoseReporter
import java.util.ServiceLoader

class ReporterStartUp : AndroidStartup() {

    /**
     * Hands the Application to the tracker back end, starts watching for screenshots and
     * recordings, and lets request alarms go to Flutter (those queued so far go first); returns
     * its name.
     */
    override fun create(context: Context): Any {
        ServiceLoader.load(ITrackerReport::class.java).firstServiceOrNull()
            ?.init(context.applicationContext as Application)
        ScreenshotDiagnoseReporter.startObserving(context)
        val mainHandler = Handler(Looper.getMainLooper())
        AlarmEventBridge.instance.setSender(object : AlarmEventBridge.Sender {
            // Alarms come from network threads; the channel to Flutter is used on the main thread.
            override fun send(args: Map<String, Any?>) {
                mainHandler.post(FragmentAttachTask(args))
            }
        })
        return "ReporterStartUp"
    }

    /** Alarms go through the Flutter engine, so it is set up first. */
    override fun dependencies(): List<Class<out AndroidStartup?>?>? = listOf(FlutterStartUp::class.java)

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
