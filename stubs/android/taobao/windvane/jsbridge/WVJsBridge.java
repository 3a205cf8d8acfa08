// Stand-in for WindVane's android.taobao.windvane.jsbridge.WVJsBridge, on the platform WebView.
package android.taobao.windvane.jsbridge;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The page's side of the bridge: added to a WebView as the JavaScript object "__windvane__",
 * whose callMethod(bridge, action, params, callId) hands the call to a new plugin registered under
 * that bridge name and returns what the plugin's execute returns. A name with no plugin answers
 * RET_NO_METHOD and false.
 */
public class WVJsBridge {
    public static final String JS_OBJECT = "__windvane__";

    private final WebView webView;

    public WVJsBridge(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static WVJsBridge attach(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        WVJsBridge bridge = new WVJsBridge(webView);
        webView.addJavascriptInterface(bridge, JS_OBJECT);
        return bridge;
    }

    @JavascriptInterface
    public boolean callMethod(String bridgeName, String action, String params, String callId) {
        WVCallBackContext callback = new WVCallBackContext(webView, callId);
        return call(bridgeName, action, params, callback);
    }

    public boolean call(String bridgeName, String action, String params, WVCallBackContext callback) {
        WVApiPlugin plugin = WVPluginManager.createPlugin(bridgeName, webView.getContext(), webView);
        if (plugin == null) {
            callback.error(WVResult.RET_NO_METHOD);
            return false;
        }
        return plugin.execute(action, params, callback);
    }
}
