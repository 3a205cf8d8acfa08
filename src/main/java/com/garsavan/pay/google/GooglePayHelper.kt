/*
 * Holds the Activity used to start the payment sheet and a PaymentsClient created on first use.
 * Its builder makes the CARD payment method JSON, which GooglePay copies and extends with
 * tokenization details.
 */
package com.garsavan.pay.google

import com.google.android.gms.wallet.PaymentsClient
import app.deferred.LazyActionRunner
import android.app.Activity
import android.util.Log

import org.json.JSONArray
import org.json.JSONObject

class GooglePayHelper(val activity: Activity) {
    /**
     * The runner is invoked and cast to PaymentsClient only on the first access to .value. Later
     * accesses reuse that same client.
     */
    val lazyConfig = lazy { LazyActionRunner(this, 4)() as PaymentsClient }

    companion object {
        /**
         * 构建 Google Pay 支付请求对象
         * @param cardNetworks 支持的卡品牌列表（可选，默认使用 PaymentConfig 中的配置）
         * @return JSONObject 格式的支付请求配置
         */
        fun buildPaymentRequest(cardNetworks: List<String>?): JSONObject {
            // 确定支持的卡品牌列表
            val networks = if (!cardNetworks.isNullOrEmpty()) {
                // 使用服务端下发的卡品牌
                Log.d("GooglePayHelper", "使用服务端下发的卡品牌列表: $cardNetworks")
                // A non-empty list from the server wins. A null or empty list falls back to
                // PaymentConfig, so ["VISA"] gives ["VISA"] and null gives
                // ["JCB","MASTERCARD","VISA"].
                cardNetworks
            } else {
                // 使用兜底卡品牌列表
                val defaultNetworks = PaymentConfig.supportedCardNetworks
                Log.d("GooglePayHelper", "使用兜底卡品牌列表: $defaultNetworks")
                defaultNetworks
            }

            val paymentDataRequest = JSONObject()
            // 定义支付方式：仅支持 CARD 类型
            paymentDataRequest.put("type", "CARD")
            // The auth methods always come from PaymentConfig, whatever networks were passed in.
            // The billing address is required in FULL format, and no phone number is requested.
            val parameters = JSONObject()
            // 支持的认证方式（PAN_ONLY 表示仅卡号，CRYPTOGRAM_3DS 表示 3DS 加密）
            parameters.put("allowedAuthMethods", JSONArray(PaymentConfig.supportedAuthMethods))
            // 支持的卡品牌（动态传入）
            parameters.put("allowedCardNetworks", JSONArray(networks))
            // 要求提供账单地址
            parameters.put("billingAddressRequired", true)
            val billingAddressParameters = JSONObject()
            // 账单地址格式（FULL 表示完整地址）
            billingAddressParameters.put("format", "FULL")
            // 不要求提供手机号
            billingAddressParameters.put("phoneNumberRequired", false)
            parameters.put("billingAddressParameters", billingAddressParameters)
            paymentDataRequest.put("parameters", parameters)

            return paymentDataRequest
        }
    }
}
