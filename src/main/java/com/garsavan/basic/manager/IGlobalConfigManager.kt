package com.garsavan.basic.manager

import androidx.annotation.Keep

/**
 * 全局配置管理器接口
 * 用于获取各项目的全局配置对象
 * 
 * 注意：为保持解耦，接口仅使用 Java Object 类型表示全局配置对象，不依赖具体实现类
 */
@Keep
interface IGlobalConfigManager {
    /**
     * 获取全局配置对象
     * @return 全局配置对象，如果未初始化则返回null
     */
    fun getGlobalConfig(): Any?
}
