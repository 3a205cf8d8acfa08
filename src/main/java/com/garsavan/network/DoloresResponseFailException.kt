package com.garsavan.network

/**
 * 请求失败：携带服务端（或本地）的错误码与错误信息
 */
class DoloresResponseFailException(
    val bizReturnCode: String?,
    val bizReturnMessage: String?
) : Exception("code=$bizReturnCode, msg=$bizReturnMessage")
