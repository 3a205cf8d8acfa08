package com.galvemex.android.h5container.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.taobao.windvane.jsbridge.WVJsBridge
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.garsavan.common.h5windvane.jsinterface.HKTRequestInspectorJavaScriptInterface

/**
 * The H5 container page: a WebView with the WindVane bridge. It loads the argument "url", or the
 * HTML of "form_data" (a form the page submits itself) when that is given. Subclasses decide
 * which links of the page the container opens instead ([shouldOverrideUrlLoading]) and what to do around the
 * load ([beforeLoad], [onPageFinished]).
 */
open class GalveMexH5Fragment : Fragment() {

    var webView: WebView? = null
        private set

    val url: String?
        get() = arguments?.getString(KEY_URL)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(requireContext())
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        WVJsBridge.attach(view)
        view.addJavascriptInterface(HKTRequestInspectorJavaScriptInterface(), HKTRequestInspectorJavaScriptInterface.NAME)
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                this@GalveMexH5Fragment.shouldOverrideUrlLoading(view, request.url.toString())

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                this@GalveMexH5Fragment.onPageFinished(view, url)
            }
        }
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = webView ?: return
        val form = arguments?.getString(KEY_FORM_DATA)
        if (!form.isNullOrEmpty()) {
            webView.loadDataWithBaseURL(null, form, "text/html", "utf-8", null)
            return
        }
        val url = url ?: return
        beforeLoad(url)
        webView.loadUrl(url)
    }

    /** True when the container handles the URL itself instead of the page opening it. */
    open fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false

    open fun beforeLoad(url: String) {}

    open fun onPageFinished(view: WebView, url: String?) {}

    /** Goes back in the page's history; false when it has none, so the caller leaves the page. */
    open fun onBackPressed(): Boolean {
        val webView = webView ?: return false
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_FORM_DATA = "form_data"
    }
}
