/*
 * Serializable currency entry with code, name and symbol, printed field by field by toString.
 */
package com.garsavan.common.config

import java.io.Serializable

class CurrencyItem: Serializable {
    var code: String? = null
    var name: String? = null
    var symbol: String? = null

    override fun toString(): String {
        return "CurrencyItem(code=$code, name=$name, symbol=$symbol)"
    }
}
