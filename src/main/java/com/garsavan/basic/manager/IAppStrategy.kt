package com.garsavan.basic.manager

import androidx.annotation.Keep

/**
 * 应用策略基础接口
 * 所有策略接口的父接口，用于统一标识应用策略
 * 
 * 使用 AppIdentity 对象进行版本识别
 */
@Keep
interface IAppStrategy {
    /**
     * 获取应用身份
     * @return 应用身份对象，用于标识该策略所属的应用版本
     */
    val appIdentity: IAppIdentity
}
