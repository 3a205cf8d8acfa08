package com.garsavan.common.config.orange

/**
 * Orange SDK 应用配置接口。
 */
interface IOrangeAppConfig {

    /**
     * 返回需要注册默认 Orange 监听的 namespace 列表。
     */
    fun getNamespaces(): Array<String>
}
