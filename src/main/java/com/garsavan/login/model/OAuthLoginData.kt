package com.garsavan.login.model

/**
 * @Description 认证成功后返回的数据
 */
data class OAuthLoginData(
    val code: String? = null,          // 授权码
    val idToken: String? = null        // ID Token
)
