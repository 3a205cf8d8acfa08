/*
 * Exposes the process Application and, once at startup, copies the saved environment, the
 * debuggable flag and the app key into AppInfoProxy.
 */
package com.alibaba.pictures.cornerstone

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.garsavan.basic.utils.blankj.Utils

/**
 * Cornerstone 入口：提供 Application，启动时填好各代理的应用信息。
 */
object Cornerstone {

    /** SharedPreferences 文件名与其中选定环境的 key（值为 [EnvMode] 名称，缺省为 ONLINE）。 */
    const val PREFS_NAME = "cornerstone"
    const val KEY_ENV_MODE = "env_mode"

    /** 当前进程的 Application。 */
    val application: Application
        get() = Utils.getApp()

    /**
     * 由 CornerstoneStartUp 调用：环境取自 [PREFS_NAME] 中保存的选择，debug 取自应用的 debuggable 标记。
     */
    @JvmStatic
    fun init(app: Application, appKey: String) {
        val saved = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_ENV_MODE, null)
        // A missing or unknown saved name, e.g. "STAGING", matches no entry and falls back to
        // ONLINE.
        AppInfoProxy.envMode = EnvMode.entries.firstOrNull { it.name == saved } ?: EnvMode.ONLINE
        AppInfoProxy.isDebugMode = (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        AppInfoProxy.appKey = appKey
    }
}
