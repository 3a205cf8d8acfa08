/*
 * Base interceptor whose constructor runs onInit and whose companion holds the shared switch.
 */
package com.alibaba.pictures.cornerstone.impl.nav.h2t

import com.alibaba.pictures.cornerstone.protocol.INavigator

/**
 * H5 转原生（H2T）拦截器基类：创建时 onInit，总开关 [enabled] 关闭时子类不拦截
 */
abstract class BaseH2TInterceptor : INavigator.INavInterceptor {

    /**
     * onInit runs before subclass property initializers, so a subclass field set there can be
     * overwritten afterwards.
     */
    init {
        onInit()
    }

    abstract fun onInit()

    companion object {
        const val TAG = "H2TInterceptor"

        @JvmStatic
        var enabled: Boolean = true
    }
}
