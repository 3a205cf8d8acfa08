/*
 * Serializable site settings: offered and default languages and currencies, a customer service
 * map, exchange rate, skin and translation URLs, each null until set.
 */
package com.garsavan.common.config

import java.io.Serializable

class SiteConfigBean : Serializable {
    /// 语言
    var languages: List<LanguageItem>? = null
    /// 货币
    var currencies: List<CurrencyItem>? = null
    /// 默认语言
    var defaultLanguage: LanguageItem? = null
    /// 默认货币
    var defaultCurrency: CurrencyItem? = null
    /// 客服
    var customerService: Map<String, String>? = null
    /// 汇率
    var rate: Double? = null
    /// 皮肤
    var siteSkin: String? = null
    /// 翻译地址
    var translationUrl: String? = null
    /// 钱包翻译地址
    var walletTranslationUrl: String? = null

    /**
     * Nested lists and items print through their own toString, so the output shows the fields of
     * each language and currency.
     */
    override fun toString(): String {
        return "SiteConfigBean(languages=$languages, currencies=$currencies, defaultLanguage=$defaultLanguage, defaultCurrency=$defaultCurrency, customerService=$customerService, rate=$rate, siteSkin=$siteSkin, translationUrl=$translationUrl, walletTranslationUrl=$walletTranslationUrl)"
    }
}
