package com.garsavan.datas.reporter.param

/**
 * 一次上报的参数：页面、事件名和属性。
 */
data class Parameter(
    val pageName: String,
    val eventName: String,
    val properties: Map<String, Any?>
)
