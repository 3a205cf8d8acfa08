package h5.cookie

import android.webkit.CookieManager
import android.webkit.ValueCallback
import com.garsavan.basic.currency.CurrencyUtil
import com.garsavan.basic.language.LanguageUtil

/**
 * The app's cookies for its H5 pages: the language and currency the app uses, set for the page's
 * URL and for the static host before a page loads.
 */
object MaiSeatCookieManager {

    const val STATIC_URL = "https://static.example"

    fun appCookies(): List<String> = listOf(
        "lang=" + LanguageUtil.getCurrentLanguage().code,
        "currency=" + CurrencyUtil.getCurrencyCode()
    )

    @Suppress("UNCHECKED_CAST")
    fun setCookies(url: String) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        for (cookie in appCookies()) {
            cookieManager.setCookie(url, cookie, CookieSetCallback(url, cookie) as ValueCallback<Boolean>)
            cookieManager.setCookie(STATIC_URL, cookie, CookieTokenCallback(cookie, 0) as ValueCallback<Boolean>)
        }
        cookieManager.flush()
    }
}
