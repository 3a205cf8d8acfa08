/*
 * Parses with fastjson first and retries with Gson when that yields null. Serializes with
 * fastjson, falls back to Gson, and returns an empty string if both throw. Both delegates swallow
 * parse errors and return null, so the fallback here is driven by null results, not by caught
 * exceptions.
 */
package com.alibaba.pictures.dolores.convert

import com.alibaba.pictures.dolores.log.logE
import java.lang.reflect.Type

class MixJsonConverter: IJSONConverter {

    override fun <T> parseJson(json: String?, type: Type?): T? {
        if (json == null || type == null) {
            return null
        }
        // 先通过fastjson解析，如果fastjson解析失败则通过gson解析
        var value: T? = FastJsonConverter.parseJson(json, type)
        // A null result triggers Gson even when fastjson succeeded. For example, the text "null"
        // is parsed twice and still returns null.
        if (value == null) {
            value = GsonConverter.parseJson(json, type)
        }
        return value
    }

    override fun <T> parseJson(json: ByteArray?, type: Type?): T? {
        if (json == null || type == null) {
            return null
        }
        // 先通过fastjson解析，如果fastjson解析失败则通过gson解析
        var value: T? = FastJsonConverter.parseJson(json, type)
        if (value == null) {
            value = GsonConverter.parseJson(json, type)
        }
        return value
    }

    override fun toJsonString(obj: Any?): String {
        // Only Exception is caught, so an Error thrown by either serializer propagates.
        return try {
            FastJsonConverter.toJsonString(obj)
        } catch (e: Exception) {
            logE("MixJsonConverter", e.message)
            try {
                GsonConverter.toJsonString(obj)
            } catch (e: Exception) {
                // When both serializers fail, the caller gets "" rather than "null" or "{}".
                logE("MixJsonConverter", e.message)
                ""
            }
        }
    }
}
