@file:JvmName("SafeParseUtil")

package com.garsavan.basic.utils

/**
 * Never throws: null or non-map input yields an empty map.
 */
fun Any?.asMap(): Map<*, *> {
    if (this == null) return emptyMap<Any, Any>()
    return try {
        if (this is Map<*, *>) {
            this as? Map<*, *> ?: emptyMap<Any, Any>()
        } else {
            emptyMap<Any, Any>()
        }
    } catch (e: Exception) {
        emptyMap<Any, Any>()
    }
}

fun Any?.asString(): String {
    if (this == null) return ""
    return when {
        this is String -> this
        // Only these types are converted; anything else, such as Short or Char, gives an empty
        // string.
        this is Int || this is Long || this is Double || this is Float || this is Boolean -> this.toString()
        else -> ""
    }
}
