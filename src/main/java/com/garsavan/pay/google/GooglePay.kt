/*
 * Runs a Google Pay card payment and reports the outcome to Flutter and to an optional callback.
 * Before calling handleGooglePayIsReadyToPay, the caller sets helper, and may set resultCallback
 * and orderInfo. That method builds a PaymentDataRequest JSON and opens the payment sheet with
 * request code 991. The sheet's result reaches activityResultCallback, which must be registered
 * with ActivityResultManager. It sends OK results to handlePaymentSuccess, cancels to a "cancel"
 * event and errors to onPaymentError, then unregisters itself. Outcomes go to Flutter as
 * "native_pay_result" events whose "type" is "result", "cancel" or "error".
 */
package com.garsavan.pay.google

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.garsavan.common.build.BuildTypeService
import com.idlefish.flutterboost.FlutterBoost
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.common.activity.ActivityResultManager
import com.garsavan.common.activity.ActivityResultManager.ActivityResultCallback
import com.garsavan.trace.TraceManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

object GooglePay {
    /**
     * All three fields are shared, mutable, process-wide state. resultCallback is always called
     * with ?., so it may stay null.
     */
    var resultCallback: GooglePayResultCallback? = null
    /**
     * Read only for its "orderId" entry, which goes into the success trace; it is null there when
     * this map is unset.
     */
    var orderInfo: Map<String, Any?>? = null
    /**
     * Supplies the Activity and PaymentsClient for the request. While it is null, a ready-to-pay
     * call with valid amount and currency does nothing further.
     */
    var helper: GooglePayHelper? = null

    /**
     * onSuccess follows a parsed token. onCancel follows RESULT_CANCELED. onError follows
     * onPaymentError and token parse failures.
     */
    interface GooglePayResultCallback {
        fun onSuccess()
        fun onCancel()
        fun onError()
    }

    /**
     * Handles both the local codes -2 and -3 and status codes from AutoResolveHelper. It logs,
     * traces, shows a toast and sends an error event with the code and message, then notifies
     * resultCallback last.
     */
    fun onPaymentError(statusCode: Int, statusMessage: String) {
        Log.e("GooglePay", "Payment error - code: $statusCode, message: $statusMessage")
        TraceManager.recordTracePoint("cashier","google_pay_error", mapOf(
            "statusCode" to statusCode,
            "statusMessage" to statusMessage
        ))

        ToastUtil.showNormalToast("Payment failed: $statusMessage")

        // 返回错误到 Flutter
        FlutterBoost.instance().plugin.sendEventToFlutter(
            "native_pay_result",
            mapOf(
                "type" to "error",
                "statusCode" to statusCode,
                "statusMessage" to statusMessage
            )
        )

        resultCallback?.onError()
    }

    /**
     * Runs once the readiness check is done: not ready reports -2; a missing amount or currency
     * reports -3; else the payment request is built and handed to the payment sheet (result code 991).
     */
    fun handleGooglePayIsReadyToPay(isReadyToPay: Boolean, params: Map<*, *>?) {
        if (isReadyToPay) {
            val amount = params?.get("amount") as? String
            val currency = params?.get("currency") as? String
            // The country comes from the device locale, not from params: for example, en_US gives
            // "US". A locale with no country gives "".
            val countryCode = java.util.Locale.getDefault().country.uppercase(Locale.getDefault())
            // An empty brand list is treated the same as a missing one
            @Suppress("UNCHECKED_CAST")
            val supportedCardBrands = (params?.get("supportCardBrands") as? List<String>)
                ?.takeIf { it.isNotEmpty() }

            // Amount is checked before currency, so when both are missing only "Amount is
            // required" is reported. The amount string is passed through unchanged as totalPrice,
            // so "12.50" stays "12.50".
            if (amount.isNullOrEmpty()) {
                android.util.Log.e("GooglePay", "requestPayment: amount is null or empty")
                onPaymentError(
                    -3,
                    "Amount is required"
                )
            } else if (currency.isNullOrEmpty()) {
                android.util.Log.e("GooglePay", "requestPayment: currency is null or empty")
                onPaymentError(
                    -3,
                    "Currency is required"
                )
            } else {
                android.util.Log.d(
                    "GooglePay",
                    "requestPayment: price=$amount, currency=$currency, " +
                            "countryCode=$countryCode, supportCardBrands=$supportedCardBrands"
                )
                TraceManager.recordTracePoint(
                    "cashier", "google_pay_request_payment",
                    mapOf(
                        "price" to amount,
                        "currency" to currency,
                        "countryCode" to countryCode,
                        "supportCardBrands" to supportedCardBrands
                    )
                )
                // The local copy shadows the field. Inside run, activity and lazyConfig belong to
                // this helper.
                val helper = helper
                helper?.run {
                    val paymentDataRequestJson = JSONObject().apply {
                        put("apiVersion", 2)
                        put("apiVersionMinor", 0)
                    }
                    // Parsing the string form gives a separate JSONObject, and the tokenization
                    // spec below is added to that copy.
                    val cardPaymentMethod = JSONObject(
                        GooglePayHelper.buildPaymentRequest(supportedCardBrands).toString()
                    )

                    // A BuildTypeService that cannot be loaded counts as a non-debug build, which
                    // selects the second gatewayMerchantId.
                    val isDebug = BuildTypeService.loadService()?.isDebugBuild() ?: false
                    val tokenizationParameters = JSONObject().apply {
                        put("gateway", "alipayintl")
                        put(
                            "gatewayMerchantId",
                            if (isDebug) "GATEWAY_MERCHANT_ID_1" else "GATEWAY_MERCHANT_ID_2"
                        )
                    }

                    // With PAYMENT_GATEWAY tokenization, the sheet returns a token for the named
                    // gateway. handlePaymentSuccess reads that token from tokenizationData.token.
                    val tokenizationSpecification = JSONObject().apply {
                        put("type", "PAYMENT_GATEWAY")
                        put("parameters", tokenizationParameters)
                    }
                    cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification)
                    val allowedPaymentMethods = JSONArray().put(cardPaymentMethod)

                    val transactionInfo = JSONObject().apply {
                        put("totalPrice", amount)
                        put("totalPriceStatus", "FINAL")
                        put("countryCode", countryCode)
                        put("currencyCode", currency)
                    }

                    // merchantId is added only on debug builds. On other builds, or when the
                    // service is missing, only merchantName is sent.
                    val merchantInfo = JSONObject().apply {
                        put("merchantName", "SAMPLE_MERCHANT")
                        BuildTypeService.loadService()?.run {
                            if (isDebugBuild()) {
                                put("merchantId","GOOGLE_PAY_MERCHANT_ID")
                            }
                        }
                    }

                    // apply changes paymentDataRequestJson itself, so requestJson is the same
                    // object and already holds apiVersion 2 and apiVersionMinor 0.
                    val requestJson = paymentDataRequestJson.apply {
                        put("allowedPaymentMethods", allowedPaymentMethods)
                        put("transactionInfo", transactionInfo)
                        put("merchantInfo", merchantInfo)
                    }

                    // lazyConfig.value creates the PaymentsClient on first use. The sheet's result
                    // comes back through onActivityResult with code 991, the code
                    // activityResultCallback checks for.
                    AutoResolveHelper.resolveTask(
                        lazyConfig.value.loadPaymentData(
                            PaymentDataRequest.fromJson(
                                requestJson.toString()
                            )
                        ),
                        activity,
                        991
                    )
                }
            }
        } else {
            // When the device is not ready, a not-available action is traced and a toast is shown
            // before onPaymentError(-2) adds its own toast and error event.
            android.util.Log.e("GooglePay", "Google Pay is not available on this device")
            TraceManager.recordCashierAction("google_pay_not_available")
            ToastUtil.showNormalToast("Google Pay is not available")
            onPaymentError(
                -2,
                "Google Pay is not available on this device"
            )
        }
    }

    /**
     * Results with other request codes are ignored, and for those the callback stays registered.
     */
    val activityResultCallback: ActivityResultCallback = object : ActivityResultCallback {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == 991) {
                when (resultCode) {
                    // If data is null or holds no PaymentData, no event is sent and resultCallback
                    // is not called.
                    Activity.RESULT_OK -> data?.let { intent ->
                        PaymentData.getFromIntent(intent)?.let { handlePaymentSuccess(it) }
                    }
                    Activity.RESULT_CANCELED -> {
                        Log.d("GooglePay", "Payment cancelled by user")
                        TraceManager.recordCashierAction("google_pay_cancelled")
                        FlutterBoost.instance().plugin.sendEventToFlutter(
                            "native_pay_result",
                            mapOf(
                                "type" to "cancel"
                            )
                        )
                        resultCallback?.onCancel()
                    }
                    // If no status can be read, nothing is reported; a null status message becomes
                    // "Unknown error".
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

    /**
     * Returns silently when toJson() is null. getJSONObject and getString throw JSONException when
     * paymentMethodData, tokenizationData or token is missing, and the catch turns that into an
     * error event. The "info" object is optional: without it, cardNetwork, cardDetails and
     * billingAddress are null. Only the token is sent to Flutter. For example, info
     * {"cardNetwork":"VISA","cardDetails":"1234"} logs "cardNetwork: VISA, cardDetails: ****1234".
     */
    private fun handlePaymentSuccess(paymentData: PaymentData) {
        val paymentInformation = paymentData.toJson() ?: return
        try {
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
            FlutterBoost.instance().plugin.sendEventToFlutter(
                "native_pay_result",
                mapOf(
                    "paymentToken" to token,
                    "type" to "result"
                )
            )
            // cardNetwork is traced together with orderId, which is null when orderInfo is unset.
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
            FlutterBoost.instance().plugin.sendEventToFlutter(
                "native_pay_result",
                mapOf(
                    "type" to "error",
                    "statusMessage" to "Error parsing payment data"
                )
            )
            resultCallback?.onError()
        }
    }

    /**
     * Filled with optString, so a key missing from a present billingAddress becomes "" rather than
     * null.
     */
    data class BillingAddress(
        val name: String?,
        val address1: String?,
        val address2: String?,
        val locality: String?,
        val administrativeArea: String?,
        val countryCode: String?,
        val postalCode: String?
    )

    /**
     * The token is always present, because parsing fails without it. The other fields may be null
     * when the payment data has no info object.
     */
    data class GooglePayResult(
        val token: String,
        val cardNetwork: String?,
        val cardDetails: String?,
        val billingAddress: BillingAddress?
    )

}
