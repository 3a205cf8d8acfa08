/*
 * Boolean store backed by the private cornerstone_local_kv preferences file of the current
 * Application.
 */
package com.alibaba.pictures.cornerstone.proxy

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.pictures.cornerstone.Cornerstone

/**
 * 本地 key-value 存储，保存在 SharedPreferences，重启后仍在。
 */
object LocalKVProxy {

    private val prefs: SharedPreferences
        get() = Cornerstone.application.getSharedPreferences("cornerstone_local_kv", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        // apply writes to disk in the background, but getBoolean sees the new value at once.
        prefs.edit().putBoolean(key, value).apply()
    }
}
