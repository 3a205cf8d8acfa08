/*
 * Describes a language by code, display name and short label, predefines five languages and turns
 * the underscore-separated code into a Locale.
 */
package com.garsavan.basic.language

import androidx.annotation.Keep

/**
 * 语言对象模型
 * 
 * 用于表示语言信息，包括语言代码、名称和简称
 */
@Keep
data class LanguageBean(
    val code: String,           // 语言代码，如 zh_CN, en_US
    val name: String,           // 语言名称，如 简体中文, English
    val shortName: String       // 简称，如 简, EN
) {
    companion object {
        /**
         * 预定义的语言
         */
        val LANGUAGE_ZH_CN = LanguageBean("zh_CN", "简体中文", "简")
        val LANGUAGE_ZH_TW = LanguageBean("zh_TW", "繁體中文", "繁")
        val LANGUAGE_EN_US = LanguageBean("en_US", "English", "EN")
        val LANGUAGE_JA_JP = LanguageBean("ja_JP", "日本語", "JP")
        val LANGUAGE_KO_KR = LanguageBean("ko_KR", "한국어", "한")
    }
    
    /**
     * 将语言代码转换为 Locale 对象
     * @return Locale 对象
     */
    fun toLocale(): java.util.Locale {
        // Example: "zh_TW" splits into "zh" and "TW" and gives Locale("zh", "TW"); "en" gives a
        // language-only Locale, and any third part is dropped.
        val parts = code.split("_")
        return when {
            parts.size >= 2 -> java.util.Locale(parts[0], parts[1])
            else -> java.util.Locale(parts[0])
        }
    }
}
