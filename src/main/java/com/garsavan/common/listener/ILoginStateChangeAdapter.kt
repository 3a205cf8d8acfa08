/*
 * Subclasses override only the callbacks they need; the rest do nothing.
 */
package com.garsavan.common.listener

/**
 * [ILoginStateChangeListener] 的空实现，按需覆写。
 */
abstract class ILoginStateChangeAdapter : ILoginStateChangeListener {
    override fun onLoginSuccess() {
    }

    override fun onLoginFail() {
    }

    override fun onLogout() {
    }
}
