// Stand-in for WindVane's android.taobao.windvane.jsbridge.WVApiPlugin (base of a JS-bridge plugin).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.webkit.WebView;

public abstract class WVApiPlugin {
    protected Context mContext;
    protected WebView mWebView;

    public void initialize(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    public Context getContext() {
        return mContext;
    }

    /** Handles one call; false means the plugin has no such action. */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
