/*
 * Receives a login's outcome: onSuccess carries the result, and onError carries the classified
 * failure.
 */
package com.garsavan.login.strategy

import com.garsavan.login.model.OAuthLoginError
import com.garsavan.login.model.OAuthSDKLoginResult

/**
 * SDK登录结果回调接口
 */
interface OAuthLoginCallback {
    fun onSuccess(result: OAuthSDKLoginResult)
    fun onError(error: OAuthLoginError)
}
