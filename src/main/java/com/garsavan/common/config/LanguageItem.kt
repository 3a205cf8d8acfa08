/*
 * Serializable language entry with code and name, printed field by field by toString.
 */
package com.garsavan.common.config

import java.io.Serializable

class LanguageItem: Serializable {
    var code: String? = null
    var name: String? = null

    override fun toString(): String {
        return "LanguageItem(code=$code, name=$name)"
    }
}
