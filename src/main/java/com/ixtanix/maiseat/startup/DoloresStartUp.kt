package com.ixtanix.maiseat.startup

import android.content.Context
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.convert.MixJsonConverter
import com.alibaba.pictures.dolores.log.DoloresLogger
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.common.network.delegate.HKTMonitorDelegate
import com.garsavan.common.network.delegate.LoginDelegate
import com.garsavan.common.network.interceptor.DoloresGlobalInterceptor

/**
 * Dolores 请求层初始化启动项: context, logger (on in debug builds), JSON converter, login
 * delegate, monitor and the global request interceptor.
 *
 * 依赖: CornerstoneStartUp
 */
class DoloresStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        val business = DoloresBusiness.instance()
        business.context = context.applicationContext
        business.logger = DoloresLogger().apply { logEnable = AppInfoProxy.isDebugMode }
        DoloresBusiness.jsonConverter = MixJsonConverter()
        DoloresBusiness.loginDelegate = LoginDelegate()
        DoloresBusiness.monitor = HKTMonitorDelegate()
        DoloresBusiness.globalRequestInterceptor = DoloresGlobalInterceptor()
        return "DoloresStartUp"
    }

    override fun dependencies(): List<Class<out AndroidStartup?>?>? = listOf(CornerstoneStartUp::class.java)

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
