package com.ixtanix.maiseat.startup

import android.app.Application
import android.content.Context
import com.alibaba.pictures.cornerstone.Cornerstone

/**
 * Cornerstone 基础能力初始化启动项: fills the cornerstone proxies (environment, debug flag,
 * appKey) that Network, Router, Pay and the SDKs read.
 */
class CornerstoneStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        Cornerstone.init(context.applicationContext as Application, APP_KEY)
        return "CornerstoneStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true

    companion object {
        /** The gateway appKey, placeholder like the Orange and UT keys. */
        private const val APP_KEY = "YOUR_MTOP_APP_KEY"
    }
}
