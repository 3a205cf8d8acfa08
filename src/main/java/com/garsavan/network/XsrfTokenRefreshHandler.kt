package com.garsavan.network

/**
 * XSRF Token 刷新处理器
 */
interface XsrfTokenRefreshHandler {
    /**
     * 刷新 XSRF Token
     *
     * @return 新的 XSRF Token 字符串
     */
    suspend fun refreshToken(): String
}
