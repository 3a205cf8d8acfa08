/*
 * Fixed card networks and auth methods that GooglePayHelper.buildPaymentRequest reads.
 */
package com.garsavan.pay.google

/**
 * Google Pay 支付配置
 */
object PaymentConfig {
    // 支持的卡品牌（兜底方案）
    val supportedCardNetworks: List<String> = listOf(
        "JCB",
        "MASTERCARD",
        "VISA"
    )
    val supportedAuthMethods: List<String> = listOf(
        "PAN_ONLY",
        "CRYPTOGRAM_3DS"
    )

}
