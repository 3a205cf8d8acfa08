/*
 * Each of the three callbacks reports one login outcome or the logout.
 */
package com.garsavan.common.listener

/**
 * 登录状态变化监听，注册到 IMSAccount。
 */
interface ILoginStateChangeListener {
    fun onLoginSuccess()

    fun onLoginFail()

    fun onLogout()
}
