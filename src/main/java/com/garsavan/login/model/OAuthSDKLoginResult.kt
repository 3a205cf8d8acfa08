/*
 * A data class carrying sign-in output, with one conversion to the result used afterwards.
 */
package com.garsavan.login.model

/**
 * 第三方 SDK 登录成功后拿到的用户与凭证信息，回传 Flutter 前转为 [OAuthLoginResult]。
 */
data class OAuthSDKLoginResult(
    val userId: String?,
    val email: String?,
    val name: String?,
    val avatar: String?,
    val idToken: String?,
    val authCode: String?,
    val loginType: String,
    val extras: Map<String, String> = emptyMap()
) {
    /**
     * On success a null authCode becomes an empty string and idToken passes as is; on failure no
     * field is used.
     */
    fun convertToOAuthLoginResult(success: Boolean): OAuthLoginResult =
        if (success) OAuthLoginResult.success(authCode.orEmpty(), idToken) else OAuthLoginResult.failure()
}
