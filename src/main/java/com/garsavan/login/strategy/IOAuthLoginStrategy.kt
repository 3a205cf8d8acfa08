package com.garsavan.login.strategy

import androidx.fragment.app.FragmentActivity

/**
 * SDK登录策略接口
 */
interface IOAuthLoginStrategy {
    /**
     * 初始化SDK
     */
    fun initialize(activity: FragmentActivity)
    
    /**
     * 执行登录
     */
    fun login(activity: FragmentActivity,callback:OAuthLoginCallback)
}
