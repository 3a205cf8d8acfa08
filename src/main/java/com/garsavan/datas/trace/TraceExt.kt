package com.garsavan.datas.trace

import com.alibaba.fastjson.JSON
import org.json.JSONObject

/** 对象转 JSON 字符串（fastjson），null 得到 "null" */
fun Any?.toJsonString(): String = JSON.toJSONString(this)

/** 日志用：缩进的 JSON 文本 */
fun JSONObject?.toLogString(): String = this?.toString(2) ?: "null"

/** 传给 Flutter 的项目数据：JSON 字符串，无数据时为 null */
fun buildProjectData(data: Any?): String? = data?.let { JSON.toJSONString(it) }
