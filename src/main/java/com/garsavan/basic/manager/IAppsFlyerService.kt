package com.garsavan.basic.manager

import androidx.annotation.Keep

/**
 * AppsFlyer服务接口
 */
@Keep
interface IAppsFlyerService {
    /**
     * 设置用户唯一ID
     * @param userId 用户ID
     */
    fun setUserId(userId: String)
    
    /**
     * 设置用户属性
     * @param propertyName 属性名称
     * @param propertyValue 属性值
     */
    fun setUserProperty(propertyName: String, propertyValue: String)
    
    /**
     * 记录自定义事件
     * @param eventName 事件名称
     * @param eventValues 事件参数
     */
    fun logEvent(eventName: String, eventValues: Map<String, Any>?)
    
    /**
     * 获取AppsFlyer UID
     * @return AppsFlyer UID，如果未初始化则返回null
     */
    val appsFlyerUID: String?
}
