/*
 * Forwards a debug message to Android's Log.d under the given tag.
 */
package com.galvemex.android.h5container.utils

import android.util.Log

object LogUtil {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
