/*
 * Startup task that runs on the main thread without blocking it. It builds one WebView on the
 * application context, stores it in PayWebConfig with a PayWebViewClient, and starts loading a
 * fixed page.
 */
package com.ixtanix.maiseat.startup

import android.content.Context
import android.util.Log
import android.webkit.WebView
import com.garsavan.pay.card.PayWebConfig
import com.garsavan.pay.card.PayWebViewClient

/**
 * 支付WebView预加载启动项
 */
class PayWebConfigStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        initPayWebView(context)
        return "PayWebConfigStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = false

    fun initPayWebView(context: Context) {
        // Locking on PayWebConfig and setting initialized before the try turns repeat calls into
        // no-ops, even when WebView creation throws, so a failed init is not retried.
        synchronized(PayWebConfig) {
            if (PayWebConfig.initialized) {
                return
            }
            PayWebConfig.initialized = true
            try {
                // 初始化WebView
                val webView = WebView(context.applicationContext)
                PayWebConfig.webView = webView
                webView.webViewClient = PayWebViewClient(webView)
                // 加载预设URL
                PayWebConfig.webView?.loadUrl("https://www.ticketapp.example/")
            } catch (e: Exception) {
                Log.e("PayWebConfig", "init failed", e)
            }
        }
    }
}
