/*
 * Logging front over android.util.Log at debug, warning and error levels.
 */
package com.alibaba.pictures.cornerstone.proxy

import android.util.Log

/**
 * 日志代理，输出到 logcat。
 */
object LogProxy {

    fun d(tag: String?, msg: String?) {
        // toString turns a null message into the text "null" before it reaches Log.
        Log.d(tag, msg.toString())
    }

    fun w(tag: String?, msg: String?) {
        Log.w(tag, msg.toString())
    }

    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }

    fun logEmptyNamespace() {
        w("CloudConfigProxy", "namespace is empty, use cornerstone_config")
    }
}
