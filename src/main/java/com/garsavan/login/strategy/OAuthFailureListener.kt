/*
 * Turns a Play services task failure into an OAuthLoginError for the given callback. When mode is
 * 0, it treats the failure as a sign-in failure and classifies it by message text. Any other mode
 * reports a failure to obtain the ID token.
 */
package com.garsavan.login.strategy

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.garsavan.login.model.OAuthLoginError

class OAuthFailureListener(val callback: OAuthLoginCallback, val mode: Int): OnFailureListener {
    override fun onFailure(e: Exception) {
        when(mode) {
            0 -> {
                Log.e("AppleLoginStrategy", "Apple sign-in failed", e)

                val error = when {
                    // Both checks are substring matches on the message, and "CANCELED" is tested
                    // before "NETWORK". A null message matches neither and ends as Unknown.
                    e.message?.contains("CANCELED") == true ||
                            e.message?.contains("12501") == true -> {
                        OAuthLoginError.UserCanceled()
                    }
                    e.message?.contains("NETWORK") == true -> {
                        OAuthLoginError.NetworkError("网络错误: ${e.message}")
                    }
                    else -> {
                        OAuthLoginError.Unknown("Apple登录失败: ${e.message}", e)
                    }
                }
                callback.onError(error)
            }
            else -> {
                Log.e("AppleLoginStrategy", "Failed to get idToken", e)
                callback.onError(
                    OAuthLoginError.TokenVerificationFailed("获取idToken失败: ${e.message}")
                )
            }
        }
    }
}
