/*
 * Forwards each login event to every listener registered on IMSAccount.
 */
package com.garsavan.common.account

import com.garsavan.common.listener.ILoginStateChangeListener

internal class LoginStateNotifier : ILoginStateChangeListener {
    override fun onLoginSuccess() {
        // Iterating a copy lets a listener add or remove itself during the callback without
        // breaking the loop.
        IMSAccount.loginListeners.toList().forEach {
            it.onLoginSuccess()
        }
    }

    override fun onLoginFail() {
        IMSAccount.loginListeners.toList().forEach {
            it.onLoginFail()
        }
    }

    override fun onLogout() {
        IMSAccount.loginListeners.toList().forEach {
            it.onLogout()
        }
    }
}
