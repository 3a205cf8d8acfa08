/*
 * Builds a Style from a fastjson JSONObject's underlying map, with either a given parent Style or
 * none.
 */
package com.youku.arch.v3.style

import com.alibaba.fastjson.JSONObject

object StyleFactory {

    /**
     * 创建Style
     */
    fun create(styleJSONObject: JSONObject, parent: Style?) = Style(styleJSONObject.innerMap, parent)

    /**
     * 创建Style
     */
    fun create(styleJSONObject: JSONObject) = Style(styleJSONObject.innerMap, null)
}
