package com.ixtanix.maiseat.startup

import android.content.Context
import android.util.Log

/**
 * 崩溃记录启动项: logs every uncaught exception, then hands it on to the handler that was set
 * before (the system one ends the process as usual).
 */
class CrashStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Log.e("CrashStartUp", "uncaught exception on ${thread.name}", throwable)
            previous?.uncaughtException(thread, throwable)
        }
        return "CrashStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
