package unnamed

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.setFragmentResult
import app.deferred.LazyActionRunner
import app.factory.ResultCallback
import app.factory.ViewStateRunnable
import com.alibaba.pictures.cornerstone.impl.nav.h2t.H2TRuleConfig
import com.ixtanix.maiseat.home.adapter.HomeAdapter
import com.ixtanix.maiseat.home.bean.BannerBean
import com.google.firebase.auth.AuthResult
import com.garsavan.basic.utils.toBundle
import com.garsavan.basic.utils.blankj.ext.OnNetworkStatusListenerBuilder
import com.garsavan.common.nav.interceptor.bean.ParamsRule
import com.garsavan.common.nav.interceptor.bean.RuleItem
import com.garsavan.flutter.FlutterNavDialogFragment
import com.garsavan.login.model.OAuthLoginError
import com.garsavan.login.strategy.OAuthFailureListener
import com.garsavan.login.strategy.OAuthLoginCallback
import com.garsavan.pay.google.GooglePay
import com.garsavan.ticket.detail.NoticeBottomSheetDialog
import com.garsavan.ticket.detail.TicketDetailFragment
import com.garsavan.ticket.detail.widget.mode.DynamicQrCodeView
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Shared function object whose behaviour is selected by [placeholder], applied to the captured [target].
 */
class DispatchFunction1(
    @JvmField val target: Any?,
    @JvmField val placeholder: Int
) : Function1<Any?, Any?> {
    /**
     * Each branch casts arg and target to the types it expects without checking first, so a
     * mismatched pair throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        // Branch 0 yields whatever fold returns, while every other branch ends with Unit, so most
        // calls return Unit.
        return when (placeholder) {
            0 -> {
                // Generic type arguments are erased, so this cast checks only that arg is a
                // Result, not that it holds a String.
                val result = arg as Result<String?>
                // The reply list shape encodes the outcome: success sends one element, failure
                // sends three.
                result.fold(
                    onSuccess = { methodResult ->
                        (target as BasicMessageChannel.Reply<List<Any?>>).reply(listOf(methodResult))
                    },
                    onFailure = { error ->
                        val reply = target as BasicMessageChannel.Reply<List<Any?>>
                        if (error is FlutterError) {
                            // FlutterError already carries a code, message and details, so they
                            // are forwarded as they are.
                            reply.reply(listOf(error.code, error.message, error.details))
                        } else {
                            // Other throwables are flattened, e.g. IllegalStateException("x")
                            // becomes ["IllegalStateException", "java.lang.IllegalStateException:
                            // x", "Cause: null, Stacktrace: …"].
                            reply.reply(
                                listOf(
                                    error.javaClass.simpleName,
                                    error.toString(),
                                    "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}"
                                )
                            )
                        }
                    }
                )
            }

            1 -> {
                // Copies one RuleItem into the config builder passed in as arg.
                val config = arg as H2TRuleConfig.ItemConfig
                val item = target as RuleItem
                config.apply {
                    inUrl = item.inUrl
                    outActionHkt = item.outActionHkt
                    // Each parameter rule adds one paramsRule block whose receiver is filled by
                    // branch 2; a null or empty list adds none.
                    item.paramsRule?.forEach { ruleParam ->
                        paramsRule { DispatchFunction1(ruleParam, 2).invoke(this) }
                    }
                }
                Unit
            }

            2 -> {
                // Copies inKey, outKey and isRequired field by field into the builder receiver.
                val paramRule = arg as H2TRuleConfig.ParamsRule
                val ruleParam = target as ParamsRule
                paramRule.apply {
                    inKey = ruleParam.inKey
                    outKey = ruleParam.outKey
                    isRequired = ruleParam.isRequired
                }
                Unit
            }

            3 -> {
                val builder = arg as OnNetworkStatusListenerBuilder
                // Only the listener is set on the builder; the captured target is handed to
                // LazyActionRunner with mode 3.
                builder.onNetworkStatusListener = LazyActionRunner(target, 3)
                Unit
            }

            4 -> {
                // The ready-to-pay handling lives in GooglePay.handleGooglePayIsReadyToPay.
                GooglePay.handleGooglePayIsReadyToPay(arg as Boolean, target as Map<*, *>?)
                Unit
            }

            5 -> {
                val isQRMode = arg as Boolean
                val view = target as DynamicQrCodeView
                // Posting defers the state change to the view's main handler instead of applying
                // it during this call.
                view.mainHandler.post(ViewStateRunnable(isQRMode, view))
                Unit
            }

            9 -> {
                val bannerBean = arg as BannerBean
                val adapter = target as HomeAdapter
                // If no click listener is set, the banner click is dropped without error.
                adapter.itemClickListener?.invoke(bannerBean)
                Unit
            }

            10 -> {
                val backData = arg as Map<String, Any?>
                val bundle = backData.toBundle(false)
                val flutterNavDialogFragment = target as FlutterNavDialogFragment
                // Only a fragment result listener registered under "key_flutterBackData" receives
                // this bundle.
                flutterNavDialogFragment.setFragmentResult("key_flutterBackData",bundle)
                Unit
            }

            11 -> {
                val result = arg as AuthResult
                // This is logged before the user is checked, so it also appears when the null-user
                // error follows.
                Log.d("AppleLoginStrategy", "Apple sign-in successful")
                // A missing user ends in onError, and no token is requested.
                val user = result.user
                if (user == null) {
                    (target as OAuthLoginCallback).onError(OAuthLoginError.Unknown("未获取到用户信息"))
                } else {
                    // Passing false asks Firebase for the cached ID token, refreshing only if it
                    // has expired.
                    val tokenTask = user.getIdToken(false)
                    // The token result goes to ResultCallback mode 2, with the user and callback
                    // captured.
                    val onTokenResult = ResultCallback(user, (target as OAuthLoginCallback), 2)
                    // Either the success listener or the failure listener fires for this task.
                    tokenTask
                        .addOnSuccessListener { tokenResult -> onTokenResult.invoke(tokenResult) }
                        .addOnFailureListener(OAuthFailureListener((target as OAuthLoginCallback), 1))
                }
                Unit
            }

            // Any other placeholder is 12, the notice bottom sheet.
            else -> {
                // Every placeholder without its own branch above ends here, so for any such value
                // arg must be a String and target a TicketDetailFragment.
                val noticeContent = arg as String
                val ticketDetailFragment = target as TicketDetailFragment
                // The notice text is placed in the dialog's arguments under "content" rather than
                // set on a field, so it is kept if the dialog is re-created.
                val frag = NoticeBottomSheetDialog().apply {
                    arguments = Bundle().apply {
                        putString("content", noticeContent)
                    }
                }
                // Using the child fragment manager ties the dialog to the ticket fragment's
                // lifecycle.
                frag.show(ticketDetailFragment.childFragmentManager, "NoticeBottomSheet")
                Unit
            }
        }
    }
}
