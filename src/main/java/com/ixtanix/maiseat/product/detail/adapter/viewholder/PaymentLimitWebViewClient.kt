package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garsavan.basic.nav.ImsRouter

/**
 * Keeps an activity description in its card: a tapped link is opened through the app's router
 * rather than inside the small web view.
 */
class PaymentLimitWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        ImsRouter.dispatchRoute(url, null)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        url ?: return false
        ImsRouter.dispatchRoute(Uri.parse(url), null)
        return true
    }
}
