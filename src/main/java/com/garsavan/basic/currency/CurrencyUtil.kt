/*
 * Resolves which currency the app shows, caches it and tells registered listeners when it changes.
 * getCurrency tries, in order, a manual choice saved under "currency", an IP-derived value held in
 * memory or saved under "ip_currency", a language default from IBaseConfigStrategy or the built-in
 * map, else HKD. setCurrency and setIpCurrency write SP, replace or clear the cache and notify
 * listeners; values pass through SP as toJsonString output read back with fastjson.
 */
package com.garsavan.basic.currency

import android.text.TextUtils
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.manager.AppStrategyManager
import com.garsavan.basic.manager.IBaseConfigStrategy
import com.garsavan.basic.utils.blankj.SPUtils
import com.garsavan.basic.utils.blankj.Utils

/**
 * 货币工具类
 * 提供货币获取和监听功能
 */
object CurrencyUtil {
    
    /**
     * 默认货币（港币）
     */
    private val defaultCurrency: CurrencyBean = createCurrency("HKD", "Hong Kong Dollar", "HK$")

    /**
     * 根据界面语言默认的货币
     * key: 语言代码（如 zh_CN, zh_TW, en_US, ja_JP, ko_KR）
     * value: 对应的默认货币
     */
    private val currencyByLocale: Map<String, CurrencyBean> = mapOf(
        "zh_CN" to createCurrency("CNY", "人民币", "¥"),
        "zh_TW" to createCurrency("HKD", "港幣", "HK$"),
        "en_US" to createCurrency("HKD", "Hong Kong Dollar", "HK$"),
        "ja_JP" to createCurrency("JPY", "日本円", "¥"),
        "ko_KR" to createCurrency("KRW", "대한민국 원", "₩")
    )
    
    /**
     * Cached result of getCurrency; null makes the next call resolve again. setCurrency(null) and
     * setIpCurrency clear it, while setCurrency with a value replaces it.
     */
    private var currentCurrency: CurrencyBean? = null
    
    /**
     * IP 定位检测得到的默认货币（用于靠后优先级）：当 SP 没有手动选择时，用此值作为兜底。
     */
    private var ipCurrency: CurrencyBean? = null
    private val listeners = mutableListOf<CurrencyChangeListener>()
    
    /**
     * 货币切换监听器
     */
    interface CurrencyChangeListener {
        // Runs on the thread that called setCurrency or setIpCurrency, while that thread holds the
        // lock on the listener list.
        fun onCurrencyChanged(currency: CurrencyBean)
    }

    fun addCurrencyChangeListener(listener: CurrencyChangeListener) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }
    }

    fun removeCurrencyChangeListener(listener: CurrencyChangeListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }
    
    /**
     * 创建货币对象
     */
    private fun createCurrency(code: String, name: String, symbol: String): CurrencyBean {
        // Only code, name and symbol are set, so rate stays null on every currency built here.
        val currency = CurrencyBean()
        currency.code = code
        currency.name = name
        currency.symbol = symbol
        return currency
    }
    
    /**
     * 获取当前货币（优先级：手动选择 > IP 默认 > 语言默认 > 港币）
     */
    fun getCurrency(): CurrencyBean? {
        // Resolution runs only while the cache is empty, and the cache stays filled until
        // setIpCurrency or setCurrency changes it.
        if (currentCurrency == null) {
            // 1. 优先读取手动选择：不受 IP 刷新影响
            val currencySp = SPUtils.getInstance("sp_name_currency")
            val json = currencySp.sharedPreferences.getString("currency", "")
            try {
                if (!TextUtils.isEmpty(json)) {
                    // A parse failure is printed and leaves the cache null, so resolution falls
                    // through to the IP step.
                    currentCurrency = com.alibaba.fastjson.JSON.parseObject(json, CurrencyBean::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            if (currentCurrency == null) {
                // 2. IP 默认：从 SP 恢复（若 ipCurrency 内存缓存未命中，则尝试恢复）
                if (ipCurrency == null) {
                    val ipJson = currencySp.sharedPreferences.getString("ip_currency", "")
                    try {
                        if (!TextUtils.isEmpty(ipJson)) {
                            ipCurrency = com.alibaba.fastjson.JSON.parseObject(ipJson, CurrencyBean::class.java)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                currentCurrency = ipCurrency
            }
            
            // 3. 语言默认：根据当前界面语言取对应货币（如 zh_TW→港币）
            if (currentCurrency == null) {
                val languageCode = LanguageUtil.getCurrentLanguage().code
                // Example: no saved values, language ja_JP and no strategy override give a fresh
                // JPY currency with symbol ¥.
                currentCurrency = getDefaultCurrencyByLanguage(languageCode)
            }
        }
        return currentCurrency
    }
    
    /**
     * 根据语言代码获取默认货币（先查 App 级策略，再查内置映射）
     * @param languageCode 语言代码，如 "zh_TW", "en_US"
     * @return 该语言对应的默认货币
     */
    private fun getDefaultCurrencyByLanguage(languageCode: String): CurrencyBean {
        // The strategy is looked up on every call; when it returns a currency for the code, that
        // currency wins over the built-in map.
        val baseConfigStrategy = AppStrategyManager.getStrategy(Utils.getApp(), IBaseConfigStrategy::class.java)
        baseConfigStrategy?.getDefaultCurrencyByLanguage(languageCode)?.let { item ->
            return createCurrency(item.code, item.name, item.symbol)
        }
        // Map entries are copied, so callers cannot alter them through the result; an unmapped
        // code returns the shared defaultCurrency instance itself.
        return currencyByLocale[languageCode]?.let { createCurrency(it.code, it.name, it.symbol) } ?: defaultCurrency
    }
    
    /**
     * 获取当前货币代码
     */
    fun getCurrencyCode(): String {
        return getCurrency()?.code ?: defaultCurrency.code
    }
    
    /**
     * 设置用户手动选择的货币（最高优先级）并保存到 SP；null 清除手动选择
     */
    fun setCurrency(currency: CurrencyBean?) {
        val sp = SPUtils.getInstance("sp_name_currency")
        if (currency == null) {
            // commit writes synchronously; clearing notifies no listener, and the next getCurrency
            // falls back to the IP, language or HKD value.
            sp.sharedPreferences.edit().remove("currency").commit()
            currentCurrency = null
            return
        }
        sp.put("currency", currency.toJsonString(), true)
        // The given instance becomes the cache, so getCurrency returns this same object until
        // something clears it.
        currentCurrency = currency
        synchronized(listeners) {
            // Listener exceptions are not caught: one that throws skips the remaining listeners
            // and reaches the caller of setCurrency.
            listeners.forEach { it.onCurrencyChanged(currency) }
        }
    }

    /**
     * 设置 IP 定位得到的默认货币（用于 SP 中尚无用户手动选择时的兜底值）。
     * 若 SP 中已有手动选择的货币，不会覆盖展示层显示，但会更新 ipCurrency 变量供后续使用。
     */
    fun setIpCurrency(currency: CurrencyBean) {
        // Memory and SP take the IP value even when a manual choice exists, so it applies as soon
        // as setCurrency(null) clears that choice.
        this.ipCurrency = currency
        // 写入 SP，下次启动时可直接恢复 IP 默认
        SPUtils.getInstance("sp_name_currency").put("ip_currency", currency.toJsonString(), true)
        // 只有在用户尚未手动选择时，才更新当前显示
        val userChoice = SPUtils.getInstance("sp_name_currency").sharedPreferences.getString("currency", "")
        // With a manual choice present, neither the cache nor listeners are touched, so the shown
        // currency stays the user's.
        if (TextUtils.isEmpty(userChoice)) {
            currentCurrency = null  // 下次 getCurrency() 会取 ipCurrency
            synchronized(listeners) {
                listeners.forEach { it.onCurrencyChanged(currency) }
            }
        }
    }
}
