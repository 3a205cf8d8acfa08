package com.alibaba.pictures.dolores.monitor

/**
 * All durations default to 0 until assigned.
 */
class TimeMonitor() {

    var startTime: Long = 0 // 接口动作开始时间，
    var completeTime: Long = 0 // 请求结束(包含share逻辑)

    var requestTime: Long = 0 // 请求本身耗时(MtopRequest)
    var prepareTime: Long = 0 // 请求前的耗时 + 请求结束后的耗时(不包括MtopRequest)
    var responseTime: Long = 0 // 原始接口返回时间
}
