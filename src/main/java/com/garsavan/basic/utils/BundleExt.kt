/*
 * Converts between Bundle and Map in both directions. bundleToMap copies each key's raw value, and
 * toBundle picks one typed put per value kind, using the value's string form when no kind matches.
 */
package com.garsavan.basic.utils

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Bundle 转 Map；null 得到空 Map
 */
@Suppress("DEPRECATION")
fun Bundle?.bundleToMap(): Map<String, Any?> {
    if (this == null) return emptyMap()
    // LinkedHashMap keeps the keys in the bundle's iteration order.
    val map = LinkedHashMap<String, Any?>()
    for (key in keySet()) {
        map[key] = get(key)
    }
    return map
}

/**
 * Map 转 Bundle
 * @param deep true 时嵌套的 Map 也转成 Bundle，否则作为 HashMap 放入
 */
fun Map<String, Any?>.toBundle(deep: Boolean): Bundle {
    val bundle = Bundle()
    for ((key, value) in this) {
        // Branch order matters: String is matched before CharSequence, Bundle before Parcelable (a
        // Bundle is Parcelable), and Map and List before Serializable.
        when (value) {
            // A null value still keeps its key, stored as a null string.
            null -> bundle.putString(key, null)
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Map<*, *> -> if (deep) {
                @Suppress("UNCHECKED_CAST")
                bundle.putBundle(key, (value as Map<String, Any?>).toBundle(true))
            } else {
                // Copying into a HashMap gives a Serializable map whatever the source map's type.
                bundle.putSerializable(key, HashMap(value))
            }
            is List<*> -> bundle.putSerializable(key, ArrayList(value))
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> bundle.putString(key, value.toString())
        }
    }
    return bundle
}
