/*
 * Acts as a WebView value callback whose behavior is fixed by mode: mode 0 only logs the result of
 * setting a cookie and the length of the cookie string held in context. Any other mode takes the
 * string read back from page storage, parses it into an H5CsrInfoBean through
 * DoloresBusiness.jsonConverter, stamps the current IMSAccount mixId and CSR token onto it, and
 * passes it to ImsH5ContainerFragment.updateCsrInfo with the fragment held in context. If parsing
 * yields nothing, a new bean built from the account token is sent instead, so the fragment gets a
 * current token either way.
 */
package h5.cookie

import android.webkit.ValueCallback
import com.alibaba.fastjson.JSON
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.dolores.DoloresBusiness
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.h5windvane.ImsH5ContainerFragment
import com.garsavan.common.h5windvane.bean.H5CsrInfoBean
import com.garsavan.common.h5windvane.bean.XSRFToken

/**
 * 按 mode 分发的 WebView 回调
 * @param context mode 为 0 时是设置的 cookie 字符串，否则是 ImsH5ContainerFragment
 * @param mode 0：记录设置 cookie 的结果；其他值：根据 localStorage 的值更新 CSR token
 */
class CookieTokenCallback(val context : Any?, val mode: Int) : ValueCallback<Any?> {
    /**
     * 回传的数据
     */
    override fun onReceiveValue(value: Any?) {
        when (mode) {
            MODE_SET_COOKIE -> {
                val result = value as Boolean?
                // 只记录 cookie 长度，不输出 cookie 内容
                LogProxy.d(
                    "MaiSeatCookieManager",
                    "set cookie ====> : $result url  ====> : https://static.example  cookie length ====> : " + (context as String?)?.length
                )
            }
            else -> {
                // In this branch value must be a non-null String; a null or another type throws
                // here before anything is logged.
                val stringValue = (value as String?)!!
                // 只记录长度，不输出 token 内容
                LogUtils.i(
                    "H5ContainerFragment",
                    "updateCrsTokenInLocalStorageIfNeed localStorage get value length: " +
                        stringValue.trim(*charArrayOf()).length.toString()
                )
                // 回传值是 JSON 编码的字符串（无值时为 null），先解码出存储的 JSON
                val ret = JSON.parse(stringValue)?.toString()
                var newCsrInfo: H5CsrInfoBean?
                try {
                    val jsonConverter = DoloresBusiness.jsonConverter
                    // A missing converter is handled like a parse failure and leads to the
                    // fallback bean below.
                    if (jsonConverter == null) {
                        newCsrInfo = null
                    } else {
                        // 将 JSON 转换为 H5CsrInfoBean
                        newCsrInfo = jsonConverter.parseJson(
                            ret, H5CsrInfoBean::class.java) as H5CsrInfoBean?
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    newCsrInfo = null
                }
                // In this mode context must be the fragment; a cookie string here would throw
                // ClassCastException.
                val currFragment = context as ImsH5ContainerFragment
                if (newCsrInfo == null) {
                    // 解析失败时用 IMSAccount 的 token 新建
                    val currentToken = XSRFToken(
                        IMSAccount.accountInfo.mixId,
                        IMSAccount.csrInfo.token
                    )
                    ImsH5ContainerFragment.updateCsrInfo(currFragment, H5CsrInfoBean(currentToken))
                } else {
                    // 用 IMSAccount 的最新 token 覆盖
                    newCsrInfo.token = XSRFToken(
                        IMSAccount.accountInfo.mixId,
                        IMSAccount.csrInfo.token
                    )
                    // The nested token is replaced only when one already exists, so a bean whose
                    // data has no token keeps its data as it was.
                    if (newCsrInfo.data?.token != null) {
                        newCsrInfo.data?.token =
                            XSRFToken(
                                IMSAccount.accountInfo.mixId,
                                IMSAccount.csrInfo.token
                            )
                    }
                    ImsH5ContainerFragment.updateCsrInfo(currFragment, newCsrInfo)
                }
            }
        }
    }
    companion object {
        /**
         * 为 0 ：模式设置Cookie，其他值更新Token
         */
        private const val MODE_SET_COOKIE = 0
    }
}
