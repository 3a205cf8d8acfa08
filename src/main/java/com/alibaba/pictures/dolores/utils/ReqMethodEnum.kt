/*
 * HTTP request methods, each holding its name as an uppercase string.
 */
package com.alibaba.pictures.dolores.utils

/**
 * 请求类型（GET/POST）
 */
enum class ReqMethodEnum(val methodName: String) {
    GET("GET"),
    POST("POST")
}
