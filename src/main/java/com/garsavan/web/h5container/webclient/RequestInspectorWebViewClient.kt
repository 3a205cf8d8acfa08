/*
 * Turns each WebView resource request into a WebViewRequest with lowercased header names and
 * passes it to an overridable hook. The hook's response goes back to the WebView, and null lets
 * the WebView load the resource itself.
 */
package com.garsavan.web.h5container.webclient

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 把 WebView 的每个请求整理成 [WebViewRequest] 交给子类查看或拦截。
 */
open class RequestInspectorWebViewClient(webView: WebView) : WebViewClient() {

    /**
     * Final, so subclasses can only intercept through the WebViewRequest overload.
     */
    final override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Names that differ only in case collapse to one key, and the later entry wins.
        val headers = request.requestHeaders.orEmpty().entries.associate { it.key.lowercase() to it.value }
        return shouldInterceptRequest(
            view,
            WebViewRequest(request.url.toString(), request.method, headers, request.isForMainFrame)
        )
    }

    /**
     * 默认不拦截，交给 WebView 自己加载。
     */
    open fun shouldInterceptRequest(view: WebView, request: WebViewRequest): WebResourceResponse? = null
}
