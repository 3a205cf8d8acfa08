package com.garsavan.web.h5container.webclient

/**
 * One request a WebView is about to make, as RequestInspectorWebViewClient hands it on. Header
 * names are lower case.
 */
class WebViewRequest(
    val url: String,
    val headers: Map<String, String>,
    val isForMainFrame: Boolean
)
