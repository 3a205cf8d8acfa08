/*
 * Startup task that triggers ServerTimeManager.syncServerTime on the main thread without making
 * the main thread wait. It lists NetworkStartUp and DoloresStartUp as its dependencies.
 */
package com.ixtanix.maiseat.startup

import android.content.Context
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.common.manager.ServerTimeManager

/**
 * 服务器时间同步启动项
 *
 * 依赖: NetworkStartUp + DoloresStartUp
 */
class ServerTimeStartUp : BaseStartUp() {

    override fun create(context: Context): Any? {
        ServerTimeManager.syncServerTime()
        return "ServerTimeStartUp"
    }

    override fun dependencies(): List<Class<out AndroidStartup?>?>? {
        return mutableListOf(NetworkStartUp::class.java, DoloresStartUp::class.java)
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = false
}
