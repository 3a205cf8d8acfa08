package com.garsavan.pay.google

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.idlefish.flutterboost.FlutterBoost
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.common.activity.ActivityResultManager
import com.garsavan.common.activity.ActivityResultManager.ActivityResultCallback
import com.garsavan.trace.TraceManager

import org.json.JSONException
import org.json.JSONObject

/**
 * These fields are process-wide and persist across payments until replaced.
 */
object GooglePay {
    var resultCallback: GooglePayResultCallback? = null
    var orderInfo: Map<String, Any?>? = null
    var helper: GooglePayHelper? = null

    interface GooglePayResultCallback {
        fun onSuccess()
        fun onCancel()
        fun onError()
    }

    /**
     * Reports in this order: log, trace point, toast, a "native_pay_result" message of type
     * "error", then resultCallback.onError().
     */
    fun onPaymentError(statusCode: Int, statusMessage: String) {
        Log.e("GooglePay", "Payment error - code: $statusCode, message: $statusMessage")
        TraceManager.recordTracePoint("cashier","google_pay_error", mapOf(
            "statusCode" to statusCode,
            "statusMessage" to statusMessage
        ))

        ToastUtil.showNormalToast("Payment failed: $statusMessage")

        // 返回错误到 Flutter
        FlutterBoost.d().c().o(
            "native_pay_result",
            mapOf(
                "type" to "error",
                "statusCode" to statusCode,
                "statusMessage" to statusMessage
            )
        )

        resultCallback?.onError()
    }

    val activityResultCallback: ActivityResultCallback = object : ActivityResultCallback {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Only request code 991 is handled. The callback then removes itself from
            // ActivityResultManager.activityResults whatever the result code, so it must be
            // registered again for the next payment. Other codes leave it registered.
            if (requestCode == 991) {
                when (resultCode) {
                    // RESULT_OK with null data or no PaymentData sends nothing and calls no
                    // callback. Likewise, RESULT_ERROR without a status reports nothing.
                    Activity.RESULT_OK -> data?.let { intent ->
                        PaymentData.getFromIntent(intent)?.let { handlePaymentSuccess(it) }
                    }
                    Activity.RESULT_CANCELED -> {
                        Log.d("GooglePay", "Payment cancelled by user")
                        TraceManager.recordCashierAction("google_pay_cancelled")
                        FlutterBoost.d().c().o(
                            "native_pay_result",
                            mapOf(
                                "type" to "cancel"
                            )
                        )
                        resultCallback?.onCancel()
                    }
                    AutoResolveHelper.RESULT_ERROR -> AutoResolveHelper.getStatusFromIntent(data)?.let {
                        onPaymentError(it.statusCode, it.statusMessage ?: "Unknown error")
                    }
                }
                // 从活动结果列表中移除当前回调
                if (ActivityResultManager.activityResults.contains(this)) {
                    ActivityResultManager.activityResults.remove(this)
                }
            }
        }
    }

    private fun handlePaymentSuccess(paymentData: PaymentData) {
        // A null JSON ends here silently, with no callback.
        val paymentInformation = paymentData.toJson() ?: return
        try {
            // A missing paymentMethodData, tokenizationData or token throws JSONException, which
            // reaches the catch and calls onError. The info and billingAddress fields are optional
            // and yield nulls.
            val paymentMethodData = JSONObject(paymentInformation).getJSONObject("paymentMethodData")
            val token = paymentMethodData.getJSONObject("tokenizationData").getString("token")
            val info = paymentMethodData.optJSONObject("info")
            val cardNetwork = info?.optString("cardNetwork")
            val cardDetails = info?.optString("cardDetails")
            val billingAddressJson = info?.optJSONObject("billingAddress")
            val billingAddress = billingAddressJson?.let {
                BillingAddress(
                    it.optString("name"),
                    it.optString("address1"),
                    it.optString("address2"),
                    it.optString("locality"),
                    it.optString("administrativeArea"),
                    it.optString("countryCode"),
                    it.optString("postalCode")
                )
            }
            Log.d("GooglePay", "Payment success - cardNetwork: $cardNetwork, cardDetails: ****$cardDetails")
            // Only the token and type "result" are sent in the message. Card network and details
            // go to the log and trace only.
            FlutterBoost.d().c().o(
                "native_pay_result",
                mapOf(
                    "paymentToken" to token,
                    "type" to "result"
                )
            )
            TraceManager.recordTracePoint("cashier", "google_pay_success", mapOf(
                "cardNetwork" to cardNetwork,
                "orderId" to orderInfo?.get("orderId")
            ))
            GooglePayResult(token, cardNetwork, cardDetails, billingAddress)
            resultCallback?.onSuccess()
        } catch (e: JSONException) {
            Log.e("GooglePay", "handlePaymentSuccess: Error parsing payment data", e)
            TraceManager.recordTracePoint("cashier", "google_pay_parse_error", mapOf(
                "error" to e.message
            ))
            resultCallback?.onError()
        }
    }

    data class BillingAddress(
        val name: String?,
        val address1: String?,
        val address2: String?,
        val locality: String?,
        val administrativeArea: String?,
        val countryCode: String?,
        val postalCode: String?
    )

    data class GooglePayResult(
        val token: String,
        val cardNetwork: String?,
        val cardDetails: String?,
        val billingAddress: BillingAddress?
    )

}
