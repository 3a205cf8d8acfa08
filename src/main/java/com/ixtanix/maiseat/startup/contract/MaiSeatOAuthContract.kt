/*
 * Turns a Flutter method-channel OAuth request into a native login and sends the outcome back as
 * JSON. performOAuthLogin maps the authSource string to an OAuthLoginType and fills in the Google
 * client id that OAuthLoginManager shares across calls. It then asks the manager for a strategy
 * bound to the activity and starts that strategy's login. One anonymous OAuthLoginCallback carries
 * the result of every path that reaches a strategy, including a missing strategy and thrown
 * exceptions. It turns each result into an OAuthLoginResult and replies on the main dispatcher.
 */
package com.ixtanix.maiseat.startup.contract

import com.ixtanix.maiseat.R
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.auto.service.AutoService
import com.garsavan.datas.trace.toJsonString
import com.garsavan.login.OAuthLoginManager
import com.garsavan.login.OAuthLoginType
import com.garsavan.login.model.OAuthLoginError
import com.garsavan.login.model.OAuthLoginResult
import com.garsavan.login.model.OAuthSDKLoginResult
import com.garsavan.login.strategy.OAuthLoginCallback
import com.garsavan.plugin.contract.IOAuthContract
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AutoService(IOAuthContract::class)
class MaiSeatOAuthContract : IOAuthContract {

    companion object {
    }

    /**
     * Every path replies a JSON string through resultChannel.success(); failures arrive as failure JSON,
     * never through error().
     */
    override fun performOAuthLogin(
        authSource: String?,
        resultChannel: MethodChannel.Result,
        activity: FragmentActivity?
    ) {
        // 根据 authSource 查找对应的登录类型
        val loginType = OAuthLoginType.entries.find { it.authSource == authSource }
        // find returns the first entry whose authSource equals the argument, so if two entries
        // share a source, the earlier one wins.
        if (loginType != null) {
            // A null activity gets a failure with no message, before the client id or any strategy
            // is touched.
            if (activity == null) {
                resultChannel.success(OAuthLoginResult.failure().toJsonString())
                return
            }
            // The client id is written only while it is empty, so a value already set on the
            // shared manager stays in place across calls.
            if (OAuthLoginManager.googleClientId.isEmpty()) {
                // Google 登录的 Web Client ID 取自应用配置 default_web_client_id
                OAuthLoginManager.googleClientId = activity.getString(R.string.default_web_client_id)
            }
            // 记录开始登录
            Log.e("MaiSeatOAuthContract", "开始登录: ${loginType.name}")
            // Both callback branches capture resultChannel and loginType and reply from a new
            // coroutine on Dispatchers.Main, whatever thread the strategy invokes them on.
            val loginCallback = object : OAuthLoginCallback {
                override fun onSuccess(result: OAuthSDKLoginResult) {
                    Log.e("MaiSeatOAuthContract", buildString {
                        append("========== 登录成功 ==========\n")
                        append("登录类型: ${result.loginType}, ")
                        append("\n==============================")
                    })
                    // 结果在主线程回传给 Flutter
                    CoroutineScope(Dispatchers.Main).launch {
                        // The JSON reply comes from the SDK result converted to the channel's
                        // OAuthLoginResult shape, serialized with toJsonString.
                        val oAuthLoginResult = result.convertToOAuthLoginResult(true)
                        val responseString = oAuthLoginResult.toJsonString()
                        Log.e(
                            "MaiSeatOAuthContract",
                            "${loginType.name}登录成功，responseString：$responseString"
                        )
                        resultChannel.success(responseString)
                    }
                }

                override fun onError(error: OAuthLoginError) {
                    Log.e(
                        "MaiSeatOAuthContract", buildString {
                            append("========== 登录失败 ==========")
                            append("错误类型: ${error::class.java.simpleName}")
                            append("错误信息: ${error.message}")
                            error.cause?.let {
                                append("错误原因: ${it.message}")
                            }
                            append("==============================")
                        }
                    )
                    // The error's message becomes the failure message, so the Flutter side sees
                    // the same text the strategy or the catch block supplied.
                    CoroutineScope(Dispatchers.Main).launch {
                        val errorJsonString = OAuthLoginResult.failure(error.message).toJsonString()
                        Log.e(
                            "MaiSeatOAuthContract",
                            "${loginType.name}登录失败，返回给flutter层：$errorJsonString"
                        )
                        resultChannel.success(errorJsonString)
                    }
                }
            }
            try {
                // 使用策略模式执行登录
                val strategy = OAuthLoginManager.getOrCreateStrategy(loginType, activity)
                // A null strategy is sent through the callback so that Flutter gets the same
                // failure JSON as other errors; the return stops login from being called.
                if (strategy == null) {
                    loginCallback.onError(
                        OAuthLoginError.ConfigurationError(
                            "登录策略未配置或配置错误"
                        )
                    )
                    return
                }
                strategy.login(activity, loginCallback)
            } catch (e: Exception) {
                // The try block catches only exceptions thrown synchronously by
                // getOrCreateStrategy or login; each one is wrapped as OAuthLoginError.Unknown
                // with the original exception as its cause.
                Log.e("OAuthLoginManager", "Login failed", e)
                loginCallback.onError(
                    OAuthLoginError.Unknown(
                        "登录失败: ${e.message}",
                        e
                    )
                )
            }
        } else {
            // This branch is reached when no OAuthLoginType entry matches authSource; the activity
            // is never checked here.
            resultChannel.success(
                OAuthLoginResult.failure(
                    "Unsupported auth source"
                ).toJsonString()
            )
        }
    }
}
