package com.alibaba.pictures.cornerstone.proxy

import com.garsavan.common.config.orange.OrangeManager

/**
 * 远程配置代理：按 namespace / key 读取 Orange 配置，缺失时返回默认值。
 */
object CloudConfigProxy {

    /** cornerstone 自身开关所在的 namespace，为空时由调用方补为 "cornerstone_config"。 */
    @JvmField
    var namespace: String? = null

    fun getConfig(namespace: String, key: String, defaultValue: String): String =
        OrangeManager.getConfig(namespace, key, defaultValue)

    /** 图文混排全量禁用图片缓存的开关，1 为禁用。 */
    fun getSkipImgCacheAll(): Int =
        getConfig("rich_text_sdk_img_switch", "skip_img_cache_all", "0").trim().toIntOrNull() ?: 0
}
