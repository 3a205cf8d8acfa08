/*
 * Moves the app to the next language in the supported list, taken from the registered
 * ILanguageStrategy when there is one and otherwise from LanguageUtil.
 */
package com.garsavan.basic.language

import com.garsavan.basic.manager.AppStrategyManager
import com.garsavan.basic.manager.ILanguageStrategy
import com.garsavan.basic.utils.blankj.Utils

/**
 * 语言切换入口
 */
object LanguageManager {

    /**
     * 切换到支持列表中的下一种语言（末尾回到第一种），并通过 LanguageUtil 保存与通知
     */
    fun toggleLanguage() {
        val strategy = AppStrategyManager.getStrategy(Utils.getApp(), ILanguageStrategy::class.java)
        val languages = strategy?.getSupportedLanguages() ?: LanguageUtil.getSupportedLanguages()
        if (languages.isEmpty()) return
        val current = LanguageUtil.getCurrentLanguage()
        // When the current code is not in the list, index is -1 and the first language is picked;
        // with three languages, index 2 wraps to 0.
        val index = languages.indexOfFirst { it.code.equals(current.code, ignoreCase = true) }
        LanguageUtil.setCurrentLanguage(languages[(index + 1) % languages.size])
    }
}
