/*
 * Resolves an implementation of a strategy interface and caches it per interface class in
 * strategyCache. It runs ServiceLoader over the registered implementations and picks the first one
 * whose appIdentity matches the context. Later calls reuse the cached instance only while its
 * identity still matches the context, and otherwise run the lookup again.
 */
package com.garsavan.basic.manager

import android.content.Context
import com.garsavan.basic.utils.blankj.LogUtils
import java.util.ServiceLoader

/**
 * 应用策略管理器
 * 通过 SPI 加载策略实现，并按 IAppIdentity.matches() 自动选择合适的实现
 * 使用策略缓存优化性能
 */
object AppStrategyManager {
    
    /**
     * 策略缓存：缓存策略接口类对应的策略实例，避免重复匹配
     */
    @JvmField
    val strategyCache: MutableMap<Class<*>, IAppStrategy> = mutableMapOf()
    
    /**
     * 获取导航策略
     * @param context Context（用于匹配策略）
     * @return 导航策略，如果找不到则返回null
     */
    fun getNavigationStrategy(context: Context?): INavigationStrategy? {
        return getStrategy(context, INavigationStrategy::class.java)
    }
    
    /**
     * 通用策略获取
     * @param context Context（用于匹配策略）
     * @param strategyClass 策略接口类
     * @return 策略实例，如果找不到则返回null
     */
    fun <T : IAppStrategy> getStrategy(
        context: Context?,
        strategyClass: Class<T>
    ): T? {
        // A null context returns null before the cache is touched, because matching needs a
        // context.
        if (context == null) {
            LogUtils.e("AppStrategyManager", "Context is null when trying to get strategy for ${strategyClass.simpleName}")
            return null
        }
        
        // 先从缓存查找
        val cachedStrategy = strategyCache[strategyClass]
        // A cached entry whose identity no longer matches is skipped, so the loader runs again and
        // may replace it.
        if (cachedStrategy != null && cachedStrategy.appIdentity?.matches(context) == true) {
            @Suppress("UNCHECKED_CAST")
            return cachedStrategy as T
        }
        
        // 缓存未命中，使用SPI机制查找
        val strategy = ServiceLoader.load(strategyClass).firstOrNull { strategy ->
            strategy.appIdentity?.matches(context) == true
        }
        
        // Only a match is cached. A miss leaves any older entry in place and returns null.
        if (strategy != null) {
            strategyCache[strategyClass] = strategy
        } else {
            LogUtils.w("AppStrategyManager", "No ${strategyClass.simpleName} implementation found for ${context.packageName}")
        }
        
        return strategy
    }
}
