@file:JvmName("JSONUtils")

package com.galvemex.android.h5container.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/** The bridge params as a JSON object; null when they are not a JSON object. */
fun String.fastJSONfy(): JSONObject? = try {
    JSON.parseObject(this)
} catch (e: Exception) {
    null
}
