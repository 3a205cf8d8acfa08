package com.garsavan.common.h5windvane

import android.webkit.ValueCallback
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.galvemex.android.h5container.ui.GalveMexH5Fragment
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.h5windvane.bean.H5CsrInfoBean
import com.garsavan.common.h5windvane.inject.data.HKTLocalStorageDataStore
import com.ixtanix.maiseat.h5.MaiSeatH5Interceptor
import h5.cookie.CookieTokenCallback
import h5.cookie.MaiSeatCookieManager
import org.json.JSONObject

/**
 * The app's H5 page (route "H5ContainerFragment", argument "url"): maiseat:// links and the
 * payment-waiting page open native pages instead; the app's cookies are set before a page loads,
 * and once it has loaded, the signed-in user's CSR token and any item Flutter left in
 * [HKTLocalStorageDataStore] go into its localStorage.
 */
@Graph("H5ContainerFragment")
class ImsH5ContainerFragment : GalveMexH5Fragment() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        MaiSeatH5Interceptor.interceptAndHandle(view.context, url) ||
            MaiSeatH5Interceptor.interceptPaymentWaitingAndHandle(view.context, url)

    override fun beforeLoad(url: String) {
        MaiSeatCookieManager.setCookies(url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        HKTLocalStorageDataStore.pendingLocalStorage?.let { (key, value) ->
            HKTLocalStorageDataStore.pendingLocalStorage = null
            view.evaluateJavascript(setItemScript(key, value), null)
        }
        updateCrsTokenInLocalStorageIfNeed(view)
    }

    /** Only for a signed-in user with a token: the page's CSR info is read, then rewritten with it. */
    @Suppress("UNCHECKED_CAST")
    private fun updateCrsTokenInLocalStorageIfNeed(view: WebView) {
        if (!IMSAccount.isLoggedIn || IMSAccount.csrInfo.token.isNullOrEmpty()) return
        LogUtils.i("H5ContainerFragment", "updateCrsTokenInLocalStorageIfNeed")
        view.evaluateJavascript(
            "localStorage.getItem(" + JSONObject.quote(CSR_INFO_KEY) + ")", CookieTokenCallback(this, 1) as ValueCallback<String>
        )
    }

    companion object {
        const val CSR_INFO_KEY = "csrInfo"

        private fun setItemScript(key: String, value: String) =
            "localStorage.setItem(" + JSONObject.quote(key) + "," + JSONObject.quote(value) + ")"

        @JvmStatic
        fun updateCsrInfo(fragment: ImsH5ContainerFragment, csrInfo: H5CsrInfoBean) {
            fragment.webView?.evaluateJavascript(setItemScript(CSR_INFO_KEY, JSON.toJSONString(csrInfo)), null)
        }
    }
}
