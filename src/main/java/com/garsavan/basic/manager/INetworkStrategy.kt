package com.garsavan.basic.manager

import androidx.annotation.Keep

/**
 * 网络策略接口
 * 用于支持不同变体的网络策略实现
 */
@Keep
interface INetworkStrategy : IAppStrategy {
    /**
     * 获取安全因子
     *
     * @param apiName API名称
     * @param preData 预处理数据
     * @param methodName 方法名
     * @param useWua 是否使用 wua
     * @return 安全因子Map
     */
    fun getSecurityFactors(
        apiName: String,
        preData: String,
        methodName: String,
        useWua: Boolean
    ): Map<String, String>
}
