/*
 * Wraps android.util.Log under the MoImage tag; d() adds its tag after a dash, and null messages
 * log as "null".
 */
package com.alibaba.pictures.moimage

import android.util.Log

object MoImageLogger {
    private const val TAG = "MoImage"

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d("$TAG-$tag", msg ?: "null")
    }

    @JvmStatic
    fun w(msg: String?) {
        Log.w(TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }
}
