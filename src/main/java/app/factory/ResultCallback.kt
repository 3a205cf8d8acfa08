/*
 * Acts as a one-argument callback whose meaning is set by type. Type 0 treats the result as the
 * success flag of a dynamic QR code refresh and reschedules that refresh. Every other type turns a
 * Firebase token result for the user in taskObjectOne into a login result, which it passes to the
 * callback in taskObjectTwo. Both branches return Unit.
 */
package app.factory

import android.util.Log
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.garsavan.login.model.OAuthSDKLoginResult
import com.garsavan.login.strategy.OAuthLoginCallback
import com.garsavan.ticket.detail.widget.mode.DynamicQrCodeView

/**
 * 用于处理任务结果或状态回调的通用类。
 *
 * 它封装了两个目标对象和一个类型标识符 (`type`)，
 * 具体的回调逻辑会根据 `type` 的值执行。
 *
 * @property taskObjectOne 本次回调操作所作用的第一个目标对象，其具体类型由 `type` 决定。
 * @property taskObjectTwo 本次回调操作所作用的第二个目标对象，其具体类型由 `type` 决定。
 * @property type 定义了回调逻辑的类型，决定了如何处理传入的结果。
 *
 */
class ResultCallback(val taskObjectOne:Any?, val taskObjectTwo:Any?, val type: Int):(Any?) -> Any?{
    override fun invoke(result:Any?):Any? = when(type){
        0->{

            val success = result as Boolean
            val taskObject = taskObjectOne as DynamicQrCodeView
            val refreshTask = taskObjectTwo as Runnable
            // Rescheduling only on success with refresh still enabled keeps the loop running every
            // 60000 ms (60 s). A failure or a disabled view ends the chain, because refreshTask is
            // not posted again.
            if(success && taskObject.refreshEnabled){
                taskObject.mainHandler.postDelayed(refreshTask, 60000L)
            }else{
                Log.w("DynamicQrCodeView", "动态二维码刷新失败或已停止")
            }
            Unit
        }
        // Any type other than 0 is the Apple sign-in token result.
        else->{

            val tokenResult = result as GetTokenResult
            val idToken = tokenResult.token
            val result1: FirebaseUser = taskObjectOne as FirebaseUser
            val uid: String = result1.uid
            // Missing profile fields become empty strings, while the token is passed on unchanged.
            val displayName: String = result1.displayName ?: ""

            val email: String = result1.email ?: ""
            val photoUrl: String = result1.photoUrl?.toString() ?: ""

            val loginResult = OAuthSDKLoginResult(
                uid,
                email,
                displayName,
                photoUrl,
                idToken,
                null,
                "APPLE"
            )
            LogProxy.d("AppleLoginStrategy", "User info: email=${loginResult.email}, name=${loginResult.name}")

            val callback = taskObjectTwo as OAuthLoginCallback
            callback.onSuccess(loginResult)
            Unit
        }
    }
}
