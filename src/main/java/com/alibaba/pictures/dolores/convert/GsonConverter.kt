/*
 * Converts JSON through a single shared Gson instance built with a fixed date pattern. Parsing
 * returns null on null input, null type or any thrown error, which is logged. Serialization lets
 * exceptions propagate to the caller.
 */
package com.alibaba.pictures.dolores.convert

import com.alibaba.pictures.dolores.log.logE
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

object GsonConverter : IJSONConverter {

    private val gson: Gson = GsonBuilder().apply {
        // This pattern is used when Gson reads and writes Date fields.
        setDateFormat("yyyy-MM-dd HH:mm:ss")
    }.create()

    override fun <T> parseJson(json: String?, type: Type?): T? {
        var value: T? = null
        if (json != null && type != null) {
            try {
                value = gson.fromJson<T>(json, type)
            } catch (e: Throwable) {
                logE("GsonConverter", "$e")
            }
        }
        return value
    }

    override fun <T> parseJson(json: ByteArray?, type: Type?): T? {
        var value: T? = null
        if (json != null && type != null) {
            try {
                // Kotlin's String(ByteArray) decodes as UTF-8.
                val jsonStr = String(json)
                value = gson.fromJson<T>(jsonStr, type)
            } catch (e: Throwable) {
                logE("GsonConverter", "$e")
            }
        }
        return value
    }

    override fun toJsonString(obj: Any?): String {
        // Exceptions are not caught here; MixJsonConverter catches them and falls back.
        return gson.toJson(obj)
    }
}
