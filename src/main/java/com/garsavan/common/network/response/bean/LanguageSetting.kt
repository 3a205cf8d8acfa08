/*
 * Holds a server reply's language settings; every field is nullable, so missing JSON keys give
 * nulls.
 */
package com.garsavan.common.network.response.bean

import androidx.annotation.Keep

@Keep
data class LanguageSetting(
    val defaultLanguageType: Int?,
    val languageType: List<Int>?,
    val supportInternation: Boolean?,
    val translationUrl: String?,
    val walletTranslationUrl: String?,

)
