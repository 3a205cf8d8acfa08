package com.alibaba.pictures.dolores.convert

import java.lang.reflect.Type

/**
 * JSON conversion used by Dolores; a text that does not convert gives null.
 */
interface IJSONConverter {
    fun <T> parseJson(json: String?, type: Type?): T?

    fun <T> parseJson(json: ByteArray?, type: Type?): T?

    fun toJsonString(obj: Any?): String
}
