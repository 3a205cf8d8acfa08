/*
 * Carries one login outcome, built through the two factory functions below.
 */
package com.garsavan.login.model

data class OAuthLoginResult(
    val success: Boolean = false,
    val msg: String? = null,
    val msgKey: String? = null,
    val data: OAuthLoginData? = null,
) {
    companion object {
        /**
         * On success, code is always set and idToken defaults to null.
         */
        fun success(code: String, idToken: String? = null) = OAuthLoginResult(
            success = true,
            data = OAuthLoginData(code, idToken)
        )

        /**
         * A failure leaves data null, and msg and msgKey may both be null.
         */
        fun failure(msg: String? = null, msgKey: String? = null) =
            OAuthLoginResult(success = false, msg = msg, msgKey = msgKey)
    }
}
