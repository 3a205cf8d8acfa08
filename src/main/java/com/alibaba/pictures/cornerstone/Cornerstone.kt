package com.alibaba.pictures.cornerstone

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy

/**
 * Cornerstone 入口：启动时保存 Application 并填好各代理的应用信息。
 */
object Cornerstone {

    /** SharedPreferences 文件名与其中选定环境的 key（值为 [EnvMode] 名称，缺省为 ONLINE）。 */
    const val PREFS_NAME = "cornerstone"
    const val KEY_ENV_MODE = "env_mode"

    lateinit var application: Application
        private set

    /**
     * 由 CornerstoneStartUp 调用：环境取自 [PREFS_NAME] 中保存的选择，debug 取自应用的 debuggable 标记。
     */
    @JvmStatic
    fun init(app: Application, appKey: String) {
        application = app
        val saved = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_ENV_MODE, null)
        AppInfoProxy.envMode = EnvMode.entries.firstOrNull { it.name == saved } ?: EnvMode.ONLINE
        AppInfoProxy.isDebugMode = (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        AppInfoProxy.appKey = appKey
    }
}
