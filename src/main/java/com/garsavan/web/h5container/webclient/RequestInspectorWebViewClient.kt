package com.garsavan.web.h5container.webclient

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebViewClient that hands every request of its WebView, as a [WebViewRequest], to
 * shouldInterceptRequest(view, WebViewRequest); answering null lets the request load as usual.
 * JavaScript is on, so subclasses can read the page with evaluateJavascript.
 */
@SuppressLint("SetJavaScriptEnabled")
open class RequestInspectorWebViewClient(webView: WebView) : WebViewClient() {

    init {
        webView.settings.javaScriptEnabled = true
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val headers = request.requestHeaders.orEmpty().entries.associate { it.key.lowercase() to it.value }
        return shouldInterceptRequest(view, WebViewRequest(request.url.toString(), headers, request.isForMainFrame))
    }

    open fun shouldInterceptRequest(view: WebView, request: WebViewRequest): WebResourceResponse? = null
}
