package com.garsavan.basic.manager

import androidx.annotation.Keep
import com.garsavan.basic.language.LanguageBean

/**
 * 语言策略接口
 * 用于不同变体语言策略调整
 */
@Keep
interface ILanguageStrategy : IAppStrategy {
    /**
     * 获取默认语言
     * @return 默认语言对象，如果找不到则返回null
     */
    fun getDefaultLanguage(): LanguageBean?

    /**
     * 获取支持的语言
     * @return 支持的语言列表，如果找不到则返回null
     */
    fun getSupportedLanguages(): List<LanguageBean>?
    
    /**
     * 过滤系统语言
     * 根据不同变体策略处理系统语言
     * 
     * @param systemLanguage 系统语言
     * @return 过滤后的语言
     */
    fun filterSystemLanguage(systemLanguage: LanguageBean?): LanguageBean?
}
