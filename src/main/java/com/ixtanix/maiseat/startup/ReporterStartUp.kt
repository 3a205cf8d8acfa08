package com.ixtanix.maiseat.startup

import android.app.Application
import android.content.Context
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.basic.tracker.ITrackerReport
import com.garsavan.tracker.screenshot.ScreenshotDiagnoseReporter
import java.util.ServiceLoader

class ReporterStartUp : AndroidStartup() {

    /**
     * Hands the Application to the tracker back end and starts watching for screenshots and
     * recordings; returns its name.
     */
    override fun create(context: Context): Any {
        ServiceLoader.load(ITrackerReport::class.java).firstServiceOrNull()
            ?.init(context.applicationContext as Application)
        ScreenshotDiagnoseReporter.startObserving(context)
        return "ReporterStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
