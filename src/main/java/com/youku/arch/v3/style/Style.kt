package com.youku.arch.v3.style

/**
 * Style values of one node; a key it does not hold is looked up in its parent's style.
 */
class Style(val data: Map<String, Any?>?, val parent: Style?) {

    fun getStyleValue(key: String): Any? = data?.get(key) ?: parent?.getStyleValue(key)
}
