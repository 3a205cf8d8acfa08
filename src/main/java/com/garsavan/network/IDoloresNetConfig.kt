package com.garsavan.network

/**
 * 网络环境配置：接口、H5 的基础 url 与 referer（通过 ServiceLoader 提供）
 */
interface IDoloresNetConfig {
    fun buildBasicHost(): String?

    fun buildBasicUrl(): String?

    fun buildH5BasicUrl(): String?

    fun buildBasicReferer(): String?
}
