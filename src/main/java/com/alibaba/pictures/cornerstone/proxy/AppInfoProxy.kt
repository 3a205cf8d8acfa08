/*
 * Global holder of app facts. envMode, isDebugMode and appKey are written by Cornerstone.init. The
 * version and ttid are read from the package manager afresh on each access.
 */
package com.alibaba.pictures.cornerstone.proxy

import android.app.Application
import com.alibaba.pictures.cornerstone.Cornerstone
import com.alibaba.pictures.cornerstone.EnvMode

/**
 * 应用信息代理：运行环境、debug 开关、appKey、版本与 ttid。由 [Cornerstone.init] 填写。
 */
object AppInfoProxy {

    /** 应用选定的环境；网络与 Orange 的 host 都跟随它。 */
    @Volatile
    var envMode: EnvMode = EnvMode.ONLINE

    @Volatile
    var isDebugMode: Boolean = false

    val isRelease: Boolean
        get() = !isDebugMode

    var appKey: String = ""

    val application: Application
        get() = Cornerstone.application

    val appVersion: String
        get() = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""

    /** 渠道标识：包名@android_版本号。 */
    val ttid: String
        get() = application.packageName + "@android_" + appVersion

    /** 可选的外部初始化钩子，注册了才调用。 */
    var delegate: Delegate? = null

    fun interface Delegate {
        fun init()
    }
}
