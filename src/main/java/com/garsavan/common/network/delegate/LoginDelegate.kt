/*
 * Connects the Dolores login hooks to the app account. A session counts as valid whenever the
 * account is logged in. doLogin keeps the caller's listener, opens the login screen and subscribes
 * to login state, and a later login success notifies that listener once.
 * needCheckAndLoginByResponse checks response codes that need a new login, shows a toast and
 * clears the account.
 */
package com.garsavan.common.network.delegate

import com.alibaba.pictures.dolores.login.IDoloresLoginDelegate
import com.alibaba.pictures.dolores.login.IDoloresLoginListener
import com.garsavan.basic.language.getTextByKey
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.listener.ILoginStateChangeAdapter
import org.json.JSONObject

class LoginDelegate : IDoloresLoginDelegate {

    /**
     * Holds only the latest caller, so a second doLogin before success replaces the first
     * listener.
     */
    private var loginListener: IDoloresLoginListener? = null

    /**
     * Clearing the listener after success means one login notifies a caller once; a failed login
     * leaves the listener set.
     */
    private val loginStateListener = object : ILoginStateChangeAdapter() {
        override fun onLoginSuccess() {
            loginListener?.onLoginSuccess()
            loginListener = null
        }

        override fun onLoginFail() {

        }
    }

    override fun isSessionValid(): Boolean {
        return IMSAccount.isLoggedIn
    }

    override fun doLogin(fromMtop: Boolean, loginListener: IDoloresLoginListener) {
        // The listener is stored before navigation so it is already in place when the state
        // callback fires.
        this.loginListener = loginListener
        IMSAccount.navigateToLogin()
        IMSAccount.addLoginStateListener(loginStateListener)
    }

    override fun registerSession(url: String?) {

    }

    override fun doRegisterSessionFail(subCode: String?) {

    }

    /**
     * A missing or non-numeric "code" becomes "" and then -1, so only the numeric codes 1005 and
     * -14010006 return true.
     */
    override fun needCheckAndLoginByResponse(dataJsonObject: JSONObject?): Boolean {
        val sessionCode =
            dataJsonObject?.optString("code")?.toIntOrNull()
                ?: -1
        val errorMsg = dataJsonObject?.optString("msg")
        // 1005、-14010006 需要重新登录
        val needRetry = sessionCode in mutableListOf(1005, -14010006)
        if (needRetry) {
            // 以 msg 为直接展示文案 被翻译过后 直接展示msg 否则需要翻译 msgKey
            val msgKey = dataJsonObject?.optString("msgKey")
            val isTranslated = dataJsonObject?.optBoolean("hasTranslatedMsg", false) == true
            // The message shown is msg if the server marks it translated, else the text looked up
            // by msgKey, else the raw msg.
            val showError = if (isTranslated && !errorMsg.isNullOrEmpty()) {
                errorMsg
            } else if (!msgKey.isNullOrEmpty()) {
                getTextByKey(msgKey)
            } else {
                errorMsg
            }
            ToastUtil.showNormalToast(showError ?: errorMsg)
            // The account is cleared before true is returned, so the caller's re-login starts from
            // a logged-out state.
            IMSAccount.clearAccount()
        }
        return needRetry
    }

}
