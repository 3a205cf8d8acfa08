package com.garsavan.basic.manager

import androidx.annotation.Keep
import com.garsavan.basic.currency.CurrencyBean

/**
 * 基础配置策略接口
 * 用于支持不同变体的默认配置（如币种等）
 */
@Keep
interface IBaseConfigStrategy : IAppStrategy {
    /**
     * 根据语言获取默认币种
     * @param languageCode 语言代码
     * @return 默认币种，如果找不到则返回null
     */
    fun getDefaultCurrencyByLanguage(languageCode: String): CurrencyBean?
}
