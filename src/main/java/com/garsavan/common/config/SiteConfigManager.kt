/*
 * Resolves a customer-service web address for a language from a site-config JSON kept in
 * SharedPreferences, and falls back to the built-in default link whenever the stored config, its
 * "customerService" object or the language entry is missing, or when reading or parsing throws.
 * The suspending variant first requires a logged-in account, then fetches a token with a Dolores
 * request on the IO dispatcher and appends it as a query parameter to the result of the
 * synchronous lookup. Request and parsing failures are caught and become the default link or null.
 */
package com.garsavan.common.config

import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.SPUtils
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.common.account.IMSAccount
import com.garsavan.network.DoloresBasicRequest
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.configure
import com.garsavan.network.execute

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.alibaba.fastjson.JSONObject

/**
 * 站点配置管理器
 */
object SiteConfigManager {

    /**
     * The code here only reads this preference file and key, so whatever stores the site config
     * must write to the same two names.
     */
    private const val PREF_NAME = "site_config"
    private const val KEY_SITE_CONFIG = "key_site_config"
    
    // 默认客服链接
    private const val DEFAULT_CS_URL = 
        "https://fusioncx.lydaas.com/chat-scsp/index.html?instanceId=YOUR_INSTANCE_ID&xsp_tenantid=YOUR_TENANT_ID&terminalType=1&preview=1&lang=en_US"
    
    /**
     * 获取客服链接
     * @param languageCode 语言代码，如 "en_US"，如果为 null 则获取当前语言
     * @return 客服链接地址
     */
    @JvmStatic
    fun getCustomerServiceUrl(languageCode: String? = null): String {
        return try {
            // 从 SharedPreferences 读取站点配置
            val sharedPref = SPUtils.getInstance(PREF_NAME)
            val jsonStr = sharedPref.sharedPreferences.getString(KEY_SITE_CONFIG, "")!!
            
            if (jsonStr.isEmpty()) {
                LogUtils.w("SiteConfigManager", "站点配置为空，返回默认客服链接")
                return DEFAULT_CS_URL
            }
            
            // Malformed JSON throws here and the outer catch returns DEFAULT_CS_URL; the expected
            // shape is {"customerService":{"en_US":"<url>"}}, keyed by language code.
            val jsonObject = JSON.parseObject(jsonStr)
            val customerService = jsonObject.getJSONObject("customerService")
            
            // An empty "customerService" object is treated the same as an absent one.
            if (customerService == null || customerService.isEmpty()) {
                LogUtils.w("SiteConfigManager", "客服链接配置为空，返回默认客服链接")
                return DEFAULT_CS_URL
            }
            
            // 获取当前语言代码
            val currentLang = languageCode ?: LanguageUtil.getCurrentLanguage().code
            
            // 从配置中获取对应语言的链接
            val url = customerService.getString(currentLang)
            
            // For example, with languageCode "fr_FR" and only "en_US" configured, the result is
            // DEFAULT_CS_URL, because no other language is tried.
            if (url.isNullOrEmpty()) {
                LogUtils.w("SiteConfigManager", "未找到语言 $currentLang 对应的客服链接，返回默认链接")
                return DEFAULT_CS_URL
            }
            
            LogUtils.a("SiteConfigManager", "获取客服链接成功: languageCode=$currentLang, url=$url")
            url
            
        } catch (e: Exception) {
            LogUtils.e("SiteConfigManager", "获取客服链接失败: ${e.message}，返回默认链接")
            DEFAULT_CS_URL
        }
    }
    
    /**
     * 获取客服链接（异步，带 token），未登录时跳转登录并返回 null
     * 1. 调用 /lydass/user/token 获取 token
     * 2. 拼接为：base + (含 "?" ? "&" : "?") + "token=" + token
     */
    suspend fun getCustomerServiceUrlAsync(languageCode: String? = null): String? {
        // Without a login no request is made, and callers get null rather than a tokenless link.
        if (!IMSAccount.isLoggedIn) {
            IMSAccount.navigateToLogin(false)
            return null
        }
        return try {
            val req = CustomerServiceTokenRequest().apply { source = "project" }
            // The blocking execute runs on Dispatchers.IO, so the caller's dispatcher is not
            // blocked; the code after it resumes on the caller's context.
            val response = withContext(Dispatchers.IO) {
                Dolores.with(req).configure().execute()
            }
            if (response == null) {
                Log.w("SiteConfigManager", "响应为空")
                return null
            }
            // The transformer has already taken the answer's "data" object.
            val token = response.getString("token")
            // A null or empty token gives null, not the base link without a token.
            if (token.isNullOrEmpty()) {
                Log.w("SiteConfigManager", "token 为空")
                return null
            }
            val base = getCustomerServiceUrl(languageCode)
            // For example, "…/index.html?lang=en_US" becomes "…/index.html?lang=en_US&token=abc",
            // while a base with no "?" gets "?token=abc".
            val url = base + (if (base.contains("?")) "&" else "?") + "token=$token"
            Log.d("SiteConfigManager", "获取客服 token 成功，URL: $base")
            url
        } catch (e: DoloresResponseFailException) {
            // The toast has its own guard, so a failure while showing it is only logged and the
            // method still returns null.
            try {
                ToastUtil.showErrorToast(e.bizReturnMessage)
            } catch (ex: Exception) {
                Log.e("SiteConfigManager", "显示错误提示失败: ${ex.message}")
            }
            null
        } catch (e: Exception) {
            Log.e("SiteConfigManager", "请求 token 异常: ${e.message}")
            null
        }
    }

    /**
     * 客服链接请求参数：/lydass/user/token，含 source
     */
    class CustomerServiceTokenRequest : DoloresBasicRequest<JSONObject>() {
        /**
         * The path has no leading slash, and the response body is parsed as a JSONObject.
         */
        override fun getApiPath() = "lydass/user/token"
        /**
         * The public field source is set to "project" before the request is executed.
         */
        @JvmField
        var source: String? = null
    }
}
