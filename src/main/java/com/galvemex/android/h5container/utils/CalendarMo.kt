package com.galvemex.android.h5container.utils

import com.alibaba.fastjson.JSONObject

/**
 * A calendar reminder from the page: title and startTime (epoch ms) are required; endTime defaults
 * to startTime, remind (minutes before the start) to 0. A missing or bad field throws.
 */
class CalendarMo(json: JSONObject) {
    val title: String = json.getString("title")?.takeIf { it.isNotBlank() }
        ?: throw IllegalArgumentException("title is required")
    val startTime: Long = json.getLong("startTime") ?: throw IllegalArgumentException("startTime is required")
    val endTime: Long = json.getLong("endTime") ?: startTime
    val remind: Int = json.getInteger("remind") ?: 0
    val notes: String? = json.getString("notes")

    init {
        require(endTime >= startTime) { "endTime before startTime" }
        require(remind >= 0) { "remind is negative" }
    }
}
