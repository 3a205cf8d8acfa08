package com.garsavan.basic.startup.utils

import android.util.Log
import com.garsavan.basic.startup.model.LoggerLevel

/**
 * Start-up log; the message is built only when the level lets it through.
 */
object StartupLogUtils {
    private const val TAG = "StartupTrack"

    @Volatile
    var level: LoggerLevel = LoggerLevel.NONE

    fun d(block: () -> Any?) {
        if (level >= LoggerLevel.DEBUG) Log.d(TAG, block().toString())
    }

    fun e(msg: String, t: Throwable? = null) {
        if (level >= LoggerLevel.ERROR) Log.e(TAG, msg, t)
    }
}
