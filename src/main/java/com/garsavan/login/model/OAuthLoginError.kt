package com.garsavan.login.model

/**
 * @Description sealed class统一错误
 */
sealed class OAuthLoginError(open val message: String, open val cause: Throwable? = null) {

    /**
     * 用户主动取消
     */
    data class UserCanceled(override val message: String = "") : OAuthLoginError(message)


    /**
     * 授权失败
     */
    data class AuthorizationFailed(override val message: String = "", override val cause: Throwable? = null) :
        OAuthLoginError(message, cause)


    /**
     * 网络错误
     */
    data class NetworkError(override val message: String = "", override val cause: Throwable? = null) :
        OAuthLoginError(message, cause)


    /**
     * 配置错误
     */
    data class ConfigurationError(override val message: String = "", override val cause: Throwable? = null) :
        OAuthLoginError(message, cause)


    /**
     * Token验证失败
     */
    data class TokenVerificationFailed(override val message: String = "", override val cause: Throwable? = null) :
        OAuthLoginError(message, cause)


    /**
     * 未知错误
     */
    data class Unknown(override val message: String = "", override val cause: Throwable? = null) :
        OAuthLoginError(message, cause)
}
