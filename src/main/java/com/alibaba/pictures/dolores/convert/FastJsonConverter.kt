/*
 * Converts between JSON text and objects through fastjson, and builds URL-encoded query and form
 * strings and JSON object text from flat maps. Every query and form pair is encoded as UTF-8
 * key=value and joined with "&". The parse methods share one contract: null input, null type or
 * any thrown error yields null, and the error is logged rather than rethrown. Serialization and
 * merging let exceptions propagate.
 */
package com.alibaba.pictures.dolores.convert

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.pictures.dolores.log.logE
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLEncoder

object FastJsonConverter : IJSONConverter {

    /**
     * A null key or value is encoded as an empty string, so a null value gives "key=". URLEncoder
     * turns spaces into "+", so "a b" becomes "a+b".
     */
    internal fun formatQueryEntry(entry: Map.Entry<String?, String?>): CharSequence {
        val key = entry.key
        val value = entry.value
        return URLEncoder.encode(key ?: "", "UTF-8") + "=" + URLEncoder.encode(value ?: "", "UTF-8")
    }

    /**
     * 为URL加上query params
     *
     * @param baseUrl
     * @param params
     * @return
     */
    fun buildUrlWithQueryParams(baseUrl: String, params: Map<String, String>?): String {
        // A null or empty map returns baseUrl unchanged, with no "?" added.
        if (params.isNullOrEmpty()) {
            return baseUrl
        }
        // Pairs follow the map's iteration order; {"q":"a b","n":"1"} gives baseUrl?q=a+b&n=1.
        return StringBuilder(baseUrl)
            .append("?")
            .append(params.entries.joinToString(separator = "&", transform = this::formatQueryEntry))
            .toString()
    }

    /**
     * 将 Json 的形式转成 Form 的形式，如：{"mtopObj":"value"}  =>  mtopObj=value
     * 只能处理层级关系比较简单的数据
     *
     * @param jsonStr
     * @return
     */
    @Throws(UnsupportedEncodingException::class)
    fun convertJsonToForm(jsonStr: String): String {
        val jsonObject = JSON.parseObject(jsonStr)
        val sets: Set<String> = jsonObject.keys
        val list = mutableListOf<String>()
        for (key in sets) {
            // Kotlin's nullable toString turns a null value into the text "null", and a nested
            // object or array into its JSON text, which is then encoded whole.
            val value = jsonObject[key].toString()
            list.add(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"))
        }
        return list.joinToString(separator = "&")
    }

    fun convertMapToDataStr(map: Map<String, String>?): String {
        // Starts with "{" so that the length check below can tell whether any pair was written.
        val builder: StringBuilder = StringBuilder(64).append("{")
        if (!map.isNullOrEmpty()) {
            val entrySet = map.entries
            for (entry in entrySet) {
                val key = entry.key
                val value = entry.value
                // Null keys or values are skipped, not written as JSON null.
                if (key == null || value == null) {
                    continue
                }
                // Each pair is quoted and escaped by fastjson and followed by a comma; an entry
                // whose serialization throws is silently dropped.
                try {
                    builder.append(JSON.toJSONString(key))
                    builder.append(":")
                    builder.append(JSON.toJSONString(value))
                    builder.append(",")
                } catch (e: Throwable) {
                    // do nothing
                }
            }
            // A length above 1 means the last character is a trailing comma. If every entry was
            // skipped, only "{" remains and the result is "{}"; {"a":"1"} gives {"a":"1"}.
            val len = builder.length
            if (len > 1) {
                builder.deleteCharAt(len - 1)
            }
        }
        return builder.append("}").toString()
    }


    /**
     * 合并两个JSON字符串
     *
     * @param jsonString1 第一个JSON字符串
     * @param jsonString2 第二个JSON字符串
     * @return 合并后的JSON字符串
     */
    fun mergeJsonStrings(jsonString1: String, jsonString2: String): String {
        // 解析第一个JSON字符串
        val map1: JSONObject? = JSON.parseObject(jsonString1)

        // 解析第二个JSON字符串
        val map2: JSONObject? = JSON.parseObject(jsonString2)

        // 遍历第二个JSONObject的key-value，并添加到第一个JSONObject中
        for ((key, value) in map2!!.entries) {
            // Keys from the second object overwrite equal keys in the first; the merge is shallow,
            // so a nested object is replaced whole, not merged.
            map1!![key] = value
        }

        // 将合并后的JSONObject转换为JSON字符串并返回
        return JSON.toJSONString(map1)
    }

    /**
     * A null result is ambiguous: it can mean bad input or JSON that really decodes to null.
     */
    override fun <T> parseJson(json: String?, type: Type?): T? {
        var value: T? = null
        if (json != null && type != null) {
            try {
                value = JSON.parseObject(json, type)
            } catch (e: Throwable) {
                logE("FastJsonConverter", "$e")
            }
        }
        return value
    }

    /**
     * Nothing is caught here, so serialization errors reach the caller; MixJsonConverter relies on
     * this.
     */
    override fun toJsonString(obj: Any?): String {
        return JSON.toJSONString(obj)
    }

    override fun <T> parseJson(json: ByteArray?, type: Type?): T? {
        var value: T? = null
        if (json != null && type != null) {
            try {
                value = JSON.parseObject(json, type)
            } catch (e: Throwable) {
                logE("FastJsonConverter", "$e")
            }
        }
        return value
    }
}
