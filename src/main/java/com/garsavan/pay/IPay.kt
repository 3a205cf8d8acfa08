/*
 * Declares the payment contract a host calls: set up and release the module, read settings for a
 * payment WebView, and launch a payment from an argument map that returns a result map.
 */
package com.garsavan.pay

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import org.json.JSONException

@Keep
interface IPay {
    /** 初始化支付模块 */
    fun initPay(context: Context)

    /** 释放资源 */
    fun onDestroy()

    /** WebView 支付配置 */
    fun getPayWebConfig(): Map<String, Any?>?


    /** 拉起支付主入口 */
    @Throws(JSONException::class)
    fun goPay(activity: Activity?, args: Map<String, Any?>?): Map<String, Any?>?

}
