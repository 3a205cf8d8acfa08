// Stand-in for WindVane's android.taobao.windvane.jsbridge.WVCallBackContext (answers one bridge call to its page).
package android.taobao.windvane.jsbridge;

import android.webkit.WebView;

/**
 * Sends the answer of one bridge call back to the page that made it: the page's
 * window.WindVane.onSuccess / onFailure gets the call id and the result JSON. The last answer is
 * kept for callers that read it directly.
 */
public class WVCallBackContext {
    private final WebView webView;
    private final String callId;
    private WVResult lastResult;
    private boolean lastSuccess;

    public WVCallBackContext(WebView webView, String callId) {
        this.webView = webView;
        this.callId = callId;
    }

    public WebView getWebview() {
        return webView;
    }

    public void success(WVResult result) {
        answer(true, result);
    }

    public void error(WVResult result) {
        answer(false, result);
    }

    public WVResult getLastResult() {
        return lastResult;
    }

    public boolean isLastSuccess() {
        return lastSuccess;
    }

    private void answer(boolean success, WVResult result) {
        lastResult = result;
        lastSuccess = success;
        if (webView == null) {
            return;
        }
        final String js = "window.WindVane&&window.WindVane." + (success ? "onSuccess" : "onFailure")
                + "(" + org.json.JSONObject.quote(callId == null ? "" : callId) + ","
                + (result == null ? "{}" : result.toJsonString()) + ")";
        webView.post(() -> webView.evaluateJavascript(js, null));
    }
}
