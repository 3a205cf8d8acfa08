package com.garsavan.web.h5container.webclient

/**
 * WebView 发出的一个请求；请求头名一律小写，便于按名取值。
 */
data class WebViewRequest(
    val url: String,
    val method: String,
    val headers: Map<String, String>,
    val isForMainFrame: Boolean
)
