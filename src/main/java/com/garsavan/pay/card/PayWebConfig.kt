/*
 * Holds shared state for the card payment web page: a WebView reference, an initialized flag and a
 * config map. PayWebViewClient also writes into configMap directly.
 */
package com.garsavan.pay.card

import android.annotation.SuppressLint
import android.webkit.WebView

@SuppressLint("StaticFieldLeak")
object PayWebConfig {
    // WebView 实例引用
    var webView: WebView? = null

    var initialized = false

    // 配置数据存储
    val configMap: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    /**
     * 存储配置值
     * @param value 配置值
     * @param key 配置键
     */
    fun putConfig(value: Any?, key: String?) {
        when (value) {
            is String -> {
                // Blank strings such as "  " and nulls are dropped, so an earlier value stored
                // under the same key stays in place.
                if (!value.isBlank()) {
                    configMap[key] = value
                }
            }
            null -> {
                // 忽略 null 值
            }
            else -> {
                configMap[key] = value
            }
        }
    }
}
