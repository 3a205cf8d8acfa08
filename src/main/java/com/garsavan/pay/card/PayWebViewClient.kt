/*
 * Collects browser details while the card payment page loads. For main-frame requests, a non-blank
 * accept header is copied into PayWebConfig.configMap under "acceptHeader". After each page
 * finishes, a script builds an object with colorDepth, userAgent and acceptHeader, or null if it
 * throws, and the result goes to BrowserInfoCallback.
 */
package com.garsavan.pay.card

import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.garsavan.web.h5container.webclient.RequestInspectorWebViewClient
import com.garsavan.web.h5container.webclient.WebViewRequest

import pay.browserinfo.BrowserInfoCallback

/**
 * 支付WebViewClient
 * 继承自 RequestInspectorWebViewClient，监听页面加载完成并收集浏览器信息
 */
class PayWebViewClient(webView: WebView) : RequestInspectorWebViewClient(webView) {
    override fun shouldInterceptRequest(view: WebView, request: WebViewRequest): WebResourceResponse? {
        // 提取 accept 请求头
        if (request.isForMainFrame) {
            val acceptHeader = request.headers["accept"]
            if (!acceptHeader.isNullOrBlank()) {
                PayWebConfig.configMap["acceptHeader"] = acceptHeader
            }
        }
        // The parent still sees every request, but returning null lets the WebView load each one
        // normally.
        super.shouldInterceptRequest(view, request)
        return null
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // 页面加载完成后注入 JavaScript 获取浏览器信息
        view?.evaluateJavascript("""
(function() {
    try {
        return {
            colorDepth: screen.colorDepth || 24,
            userAgent: navigator.userAgent || '',
            acceptHeader: navigator.userAgent ? '*/*' : ''
        };
    } catch (e) {
        return null;
    }
})()""".trimIndent(), BrowserInfoCallback())
    }
}
