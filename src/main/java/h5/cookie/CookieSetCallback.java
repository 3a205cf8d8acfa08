/*
 * Logs the outcome of a WebView cookie write. The reported value is cast to Boolean and logged
 * with the URL and the cookie's length (0 when null), never the cookie text itself.
 */
package h5.cookie;

import android.webkit.ValueCallback;

import com.alibaba.pictures.cornerstone.proxy.LogProxy;

public final class CookieSetCallback implements ValueCallback {
    public final String url;
    public final String cookie;

    public CookieSetCallback(String url, String cookie) {
        this.url = url;
        this.cookie = cookie;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        LogProxy.INSTANCE.d("MaiSeatCookieManager", "set cookie ====> : " + ((Boolean) value) + " url  ====> : " + this.url + "  cookie length ====> : " + (this.cookie == null ? 0 : this.cookie.length()));
    }
}
