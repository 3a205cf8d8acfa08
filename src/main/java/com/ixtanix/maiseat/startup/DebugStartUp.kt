package com.ixtanix.maiseat.startup

import android.content.Context

/**
 * 调试工具初始化启动项 (debug page, request mock tools). The main thread does not wait for it.
 */
class DebugStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        return "DebugStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = false
}
