package com.garsavan.basic.manager

import androidx.annotation.Keep

/**
 * 导航策略接口
 * 用于支持不同变体的导航逻辑
 */
@Keep
interface INavigationStrategy : IAppStrategy {
    
    /**
     * 获取跳转主页的路由路径
     * @return 路由路径
     */
    fun getMainRoutePath(): String

    /**
     * 获取登录页路由路径
     */
    fun getLoginRoutePath(): String

    /**
     * 获取 splash 页面路由路径
     */
    fun getSplashRoutePath(): String

    /**
     * 获取原生路由的 scheme
     */
    fun getNativeRouterScheme(): String

    /**
     * 跳转到登录页
     */
    fun navigateToLogin(
        navController: Any?,
        popBack: Boolean
    ): Boolean

    /**
     * 重置到主页
     */
    fun resetToMain(navController: Any?)
    
    /**
     * 重置到登录页
     */
    fun resetToLogin(navController: Any?)

    /**
     * 支付结果是否以事件方式分发
     */
    fun dispatchPayResultEvent(): Boolean
}
