/*
 * Coerces untyped values into a Map or a String, giving an empty map or empty string for null or
 * unsupported types instead of failing.
 */
package com.garsavan.basic.utils

object SafeParseUtil {
fun asMap(value: Any?): Map<*, *> {
    if (value == null) return emptyMap<Any, Any>()
    return try {
        if (value is Map<*, *>) {
            value as? Map<*, *> ?: emptyMap<Any, Any>()
        } else {
            emptyMap<Any, Any>()
        }
    } catch (e: Exception) {
        emptyMap<Any, Any>()
    }
}

fun asString(value: Any?): String {
    if (value == null) return ""
    return when {
        value is String -> value
        // Only these wrapper types are converted to text; any other type, such as Char or Short,
        // yields an empty string.
        value is Int || value is Long || value is Double || value is Float || value is Boolean -> value.toString()
        else -> ""
    }
}
}
