/*
 * Holds an injected router and a fallback router, and hands out one new INavHandler per navigation
 * from whichever is set.
 */
package com.alibaba.pictures.cornerstone.proxy

import android.content.Context
import com.alibaba.pictures.cornerstone.protocol.INavigator

/**
 * 路由代理：宿主启动时（RouterStartUp）注入 [navigator]，业务经 getNavHandler 发起跳转。
 */
object NavigatorProxy {

    /** 宿主注入的路由器 */
    @JvmStatic
    var navigator: INavigator? = null

    /** 未注入 [navigator] 时使用的路由器；注入后清空 */
    @JvmStatic
    var defaultNavigator: INavigator? = null

    @JvmStatic
    fun getNavHandler(context: Context?): INavigator.INavHandler {
        // The injected navigator takes precedence. With neither set, the call throws instead of
        // returning a handler.
        val current = navigator ?: defaultNavigator
            ?: throw IllegalStateException("NavigatorProxy: no navigator set, RouterStartUp has not run")
        return current.getNavHandler(context)
    }
}
