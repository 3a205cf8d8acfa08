/*
 * Sets up the Dolores request layer once, on the main thread with the main thread waiting, so
 * later requests such as the CSR token prefetch find it configured. Most settings here fill single
 * static slots on DoloresBusiness, so running it again would replace them. The data transformer is
 * registered under one request label.
 */
package com.ixtanix.maiseat.startup

import android.content.Context
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.convert.MixJsonConverter
import com.alibaba.pictures.dolores.log.DoloresLogger
import com.alibaba.pictures.request.DOLORES_REQUEST_LABEL_HKTICKETING
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.common.network.delegate.HKTMonitorDelegate
import com.garsavan.common.network.delegate.LoginDelegate
import com.garsavan.common.network.interceptor.DoloresGlobalInterceptor
import com.garsavan.common.network.transfer.HttpDataTransformer

/**
 * Dolores 请求层初始化启动项: context, logger (on in debug builds), JSON converter, login
 * delegate, monitor, the global request interceptor and the transformer of the app's responses.
 *
 * 依赖: CornerstoneStartUp
 */
class DoloresStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        val business = DoloresBusiness.instance()
        business.context = context.applicationContext
        // The debug flag is read once here. Listing CornerstoneStartUp as a dependency makes that
        // task run first, so whatever it sets is in place before this read.
        business.logger = DoloresLogger().apply { logEnable = AppInfoProxy.isDebugMode }
        DoloresBusiness.jsonConverter = MixJsonConverter()
        DoloresBusiness.loginDelegate = LoginDelegate()
        DoloresBusiness.monitor = HKTMonitorDelegate()
        DoloresBusiness.globalRequestInterceptor = DoloresGlobalInterceptor()
        DoloresBusiness.registerDataTransformer(DOLORES_REQUEST_LABEL_HKTICKETING, HttpDataTransformer<Any?>())
        return "DoloresStartUp"
    }

    override fun dependencies(): List<Class<out AndroidStartup?>?>? = listOf(CornerstoneStartUp::class.java)

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
