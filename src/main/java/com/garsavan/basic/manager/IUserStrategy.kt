/*
 * Adds two login-state checks to IAppStrategy, one with and one without an account object.
 */
package com.garsavan.basic.manager

import androidx.annotation.Keep

/**
 * 用户策略接口
 * 提供用户相关操作的能力（如登录状态判断）
 */
@Keep
interface IUserStrategy : IAppStrategy{
    fun isLoggedIn(): Boolean

    fun isLoggedIn(accountInfo: Any?): Boolean
}
