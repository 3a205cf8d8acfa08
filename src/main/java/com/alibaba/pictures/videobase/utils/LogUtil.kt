/*
 * Static wrappers that write to the platform log at debug and info level.
 */
package com.alibaba.pictures.videobase.utils

import android.util.Log

object LogUtil {
    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
