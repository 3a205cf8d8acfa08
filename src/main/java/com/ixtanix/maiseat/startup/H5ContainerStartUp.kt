package com.ixtanix.maiseat.startup

import android.content.Context

/**
 * H5 容器初始化启动项 (WebView container).
 */
class H5ContainerStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        return "H5ContainerStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
