/*
 * Startup task that builds a NavigatorImpl, adds its interceptors, publishes it as
 * NavigatorProxy.navigator and clears NavigatorProxy.defaultNavigator. It runs on the main thread
 * with the main thread waiting, after its declared dependency CornerstoneStartUp.
 */
package com.ixtanix.maiseat.startup

import android.content.Context
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.ixtanix.maiseat.product.downgrade.H5DowngradeInterceptor
import com.garsavan.basic.nav.NavigatorImpl
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.common.nav.interceptor.BlockAllowListInterceptor
import com.garsavan.common.nav.interceptor.H5ToNativeInterceptor
import com.garsavan.common.nav.interceptor.OpenOutsideInterceptor

/**
 * NavigatorImpl 路由注册启动项
 *
 * NavigatorImpl 注册4个拦截器并注册为 NavigatorProxy 全局实例
 *
 * 冷启动层级: callCreateOnMainThread = true, waitOnMainThread = true
 * 依赖: CornerstoneStartUp
 */
class RouterStartUp : AndroidStartup() {

    override fun create(context: Context): Any? {
        initNavigator(context)
        return "RouterStartUp"
    }

    override fun dependencies(): List<Class<out AndroidStartup?>?>? {
        return mutableListOf(CornerstoneStartUp::class.java)
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true

    /**
     * Interceptors are added in a fixed sequence: H5DowngradeInterceptor from the list first, then
     * BlockAllowListInterceptor, H5ToNativeInterceptor and OpenOutsideInterceptor.
     */
    fun initNavigator(context: Context) {
        // NavigatorImpl 拦截器注册 + NavigatorProxy 全局实例
        val interceptors =
            listOf(
                H5DowngradeInterceptor()
            )
        // 创建 Navigator 并注册拦截器
        val navigator = NavigatorImpl()
        // Each list item is registered before the three common interceptors below. The navigator
        // is handed to NavigatorProxy only after all four are attached.
        for (interceptor in interceptors) {
            navigator.addInterceptor(interceptor)
        }
        navigator.addInterceptor(BlockAllowListInterceptor())
        navigator.addInterceptor(H5ToNativeInterceptor())
        navigator.addInterceptor(OpenOutsideInterceptor())
        // 注册到 NavigatorProxy 全局实例
        NavigatorProxy.navigator = navigator
        // NavigatorProxy.defaultNavigator is reset to null every time this runs.
        NavigatorProxy.defaultNavigator = null
    }
}
