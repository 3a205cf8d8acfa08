package com.garsavan.common.h5windvane.jsinterface

import app.callbacks.CallbackTask
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import org.json.JSONObject

/**
 * JavaScript object "HKTRequestInspection": the page reports each fetch/XHR it sends
 * ({url, method, body}) so the container can see request bodies a WebViewClient cannot. Reports
 * arrive on the JS thread and are recorded on the main thread; the latest body per URL is kept.
 */
class HKTRequestInspectorJavaScriptInterface {

    val recordedBodies = LinkedHashMap<String, String>()

    @JavascriptInterface
    fun recordRequest(json: String) {
        Handler(Looper.getMainLooper()).post(CallbackTask(this, json, 0))
    }

    companion object {
        const val NAME = "HKTRequestInspection"

        @JvmStatic
        fun inspectRequest(json: String, inspector: HKTRequestInspectorJavaScriptInterface) {
            val request = try {
                JSONObject(json)
            } catch (e: Exception) {
                return
            }
            val url = request.optString("url")
            if (url.isNotEmpty()) {
                inspector.recordedBodies[url] = request.optString("body")
            }
        }
    }
}
