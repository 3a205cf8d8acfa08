/*
 * Hands out one login strategy per OAuth type: the first request creates it, initializes it with
 * the given activity and caches it for later calls. googleClientId must be set before the first
 * Google request; while it is empty, null is returned and nothing is cached, so a later call can
 * still succeed once it is set.
 */
package com.garsavan.login

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.garsavan.login.strategy.AppleLoginStrategy
import com.garsavan.login.strategy.GoogleLoginStrategy
import com.garsavan.login.strategy.IOAuthLoginStrategy

/**
 * @Description 认证管理器
 */
object OAuthLoginManager {

    // 策略实例缓存（单例模式，避免重复创建）
    private val strategyCache = mutableMapOf<OAuthLoginType, IOAuthLoginStrategy>()

    /**
     * Google Client ID，需在使用前设置
     */
    var googleClientId: String = ""


    fun getOrCreateStrategy(
        type: OAuthLoginType,
        activity: FragmentActivity
    ): IOAuthLoginStrategy? {
        // 检查缓存
        if (strategyCache.containsKey(type)) {
            // A cached strategy is returned as is, so the activity passed on later calls is
            // ignored and initialize is not called again.
            return strategyCache[type]
        }

        // 根据类型创建策略实例
        val strategy = when (type) {
            OAuthLoginType.GOOGLE -> {
                // 检查配置是否完成
                if (googleClientId.isEmpty()) {
                    Log.e("OAuthLoginManager", "Google配置未完成")
                    return null
                }
                GoogleLoginStrategy(googleClientId)
            }
            OAuthLoginType.APPLE -> {
                AppleLoginStrategy()
            }
        }

        // 初始化策略
        strategy.initialize(activity)

        // 缓存策略
        strategyCache[type] = strategy
        return strategy
    }
}
