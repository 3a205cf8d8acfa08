package com.alibaba.pictures.dolores.utils

/**
 * 请求协议（HTTP/HTTPS），protocol 为拼在 url 前的前缀
 */
enum class ReqProtocolEnum(val protocol: String) {
    HTTP("http://"),
    HTTP_SECURE("https://")
}
