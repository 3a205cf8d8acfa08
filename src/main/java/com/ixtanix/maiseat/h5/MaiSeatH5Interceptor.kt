package com.ixtanix.maiseat.h5

import android.content.Context
import android.net.Uri
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.utils.blankj.LogUtils

object MaiSeatH5Interceptor {

    private const val TAG = "MaiSeatH5Interceptor"

    @JvmStatic
    fun interceptAndHandle(context: Context, url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            LogUtils.i(TAG, "【开始拦截】interceptAndHandle url: $url")
            val scheme = uri.scheme?.lowercase().orEmpty()
            when (scheme) {
                "maiseat" -> routeNativeUri(uri)
                else -> false
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "interceptAndHandle error: ${e.message}", e)
            false
        }
    }

    @JvmStatic
    fun interceptPaymentWaitingAndHandle(context: Context, url: String): Boolean {
        return try {
            // The prefix includes the trailing '?', so the page loaded without a query string is
            // not intercepted.
            if (!url.startsWith("https://www.ticketshop.example/en-US/paymentWaiting?")) {
                return false
            }
            val uri = Uri.parse(url)
            val nativeUri = buildPayResultUri(uri)
            LogUtils.i(TAG, "【拦截-paymentWaiting】from=$url, to=$nativeUri")
            routeNativeUri(nativeUri)
        } catch (e: Exception) {
            LogUtils.e(TAG, "interceptPaymentWaitingAndHandle error: ${e.message}", e)
            false
        }
    }

    @JvmStatic
    fun buildPayResultUri(uri: Uri): Uri {
        val builder = Uri.Builder()
            .scheme("maiseat")
            .authority("payResult")
        uri.queryParameterNames.forEach { key ->
            uri.getQueryParameter(key)?.let { value ->
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build()
    }

    @JvmStatic
    fun routeNativeUri(uri: Uri): Boolean {
        LogUtils.i(TAG, "【拦截-原生路由】uri: $uri")
        val success = ImsRouter.routeUri(uri)
        if (success) {
            LogUtils.i(TAG, "【跳转成功-原生路由】$uri")
        } else {
            LogUtils.w(TAG, "【跳转失败-原生路由】$uri")
        }
        return success
    }
}
