/*
 * Lazily finds the first IAppsFlyerService registered with ServiceLoader and keeps it in
 * appsFlyerService, which callers may also set directly.
 */
package com.garsavan.basic.manager

import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.utils.blankj.LogUtils
import java.util.ServiceLoader

/**
 * AppsFlyer管理器
 * 通过 SPI 获取 AppsFlyer 服务实现
 */
object AppsFlyerManager {
    
    /**
     * AppsFlyer服务接口（SPI实现）
     */
    @JvmField
    var appsFlyerService: IAppsFlyerService? = null
    
    /**
     * 获取AppsFlyer服务（懒加载）
     */
    fun getAppsFlyerService(): IAppsFlyerService? {
        // Null is never cached, so the lookup repeats on every call while no implementation is
        // found.
        if (appsFlyerService == null) {
            appsFlyerService = ServiceLoader.load(IAppsFlyerService::class.java).firstServiceOrNull()
            if (appsFlyerService == null) {
                LogUtils.w("AppsFlyerManager", "No IAppsFlyerService implementation found. AppsFlyer features will be disabled.")
            }
        }
        return appsFlyerService
    }

}
