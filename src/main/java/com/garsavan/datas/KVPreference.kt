/*
 * A property delegate that stores its value as a JSON string under key in the SharedPreferences
 * file spName. Every read parses the stored text again, and every write serialises the whole
 * value.
 */
package com.garsavan.datas

import com.alibaba.fastjson.JSON
import com.garsavan.basic.utils.blankj.SPUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 以 JSON 形式存在 SharedPreferences（文件 [spName]）中的属性，未存过或无法解析时取 [default]。
 */
class KVPreference<T : Any>(
    private val key: String,
    private val default: T,
    private val spName: String = "kv_preference"
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val text = SPUtils.getInstance(spName).getString(key, "")
        // Nothing stored yet returns default.
        if (text.isNullOrEmpty()) return default
        // The runtime class of default is the parse target; a parse failure or a null result gives
        // default.
        return runCatching { JSON.parseObject(text, default.javaClass) }.getOrNull() ?: default
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        SPUtils.getInstance(spName).put(key, JSON.toJSONString(value), true)
    }
}
