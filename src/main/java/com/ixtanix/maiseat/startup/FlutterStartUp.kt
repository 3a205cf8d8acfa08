package com.ixtanix.maiseat.startup

import android.content.Context

/**
 * Flutter 引擎与插件初始化启动项.
 */
class FlutterStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        return "FlutterStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
