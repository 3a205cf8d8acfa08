/*
 * Resolves the app's UI language, caches it, persists a chosen code in SP, pushes it to
 * AppCompat's per-app locales and notifies listeners. getCurrentLanguage tries the cache, then the
 * saved code, then the system locale mapped onto the built-in languages, then a default; an
 * ILanguageStrategy from AppStrategyManager, when present, supplies the language list, filters the
 * system match and picks the default. The top-level getTextByResId and getTextByKey look up
 * strings in the top activity's resources by entry name and fill placeholders from the arguments.
 */
package com.garsavan.basic.language

import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.garsavan.basic.manager.AppStrategyManager
import com.garsavan.basic.manager.ILanguageStrategy
import com.garsavan.basic.utils.blankj.ActivityUtils
import com.garsavan.basic.utils.blankj.SPUtils
import com.garsavan.basic.utils.blankj.Utils
import java.util.Locale

/**
 * 语言工具类
 * 提供语言切换和监听功能
 */
object LanguageUtil {
    
    /**
     * 默认语言（英文）
     */
    private val defaultLanguage = LanguageBean.LANGUAGE_EN_US
    
    /**
     * 支持的语言列表
     */
    private val supportedLanguages = listOf(
        LanguageBean.LANGUAGE_ZH_CN,
        LanguageBean.LANGUAGE_ZH_TW,
        LanguageBean.LANGUAGE_EN_US,
        LanguageBean.LANGUAGE_JA_JP,
        LanguageBean.LANGUAGE_KO_KR
    )
    
    /**
     * Filled by the first getCurrentLanguage() or by setCurrentLanguage() and cleared only through
     * cachedLanguage, so later SP or system changes are not re-read until then.
     */
    private var currentLanguage: LanguageBean? = null
    /**
     * Every access to this list holds synchronized(listeners), even while callbacks run; contains
     * makes a second registration of an equal listener a no-op.
     */
    private val listeners = mutableListOf<LanguageChangeListener>()

    /**
     * 当前语言缓存；置 null 后下次 getCurrentLanguage() 重新读取
     */
    var cachedLanguage: LanguageBean?
        get() = currentLanguage
        set(value) { currentLanguage = value }
    
    /**
     * 语言切换监听器
     */
    interface LanguageChangeListener {
        fun onLanguageChanged()
    }

    fun addLanguageChangeListener(listener: LanguageChangeListener) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }
    }

    fun removeLanguageChangeListener(listener: LanguageChangeListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /**
     * 内置支持的语言列表
     */
    fun getSupportedLanguages(): List<LanguageBean> = supportedLanguages
    
    /**
     * 根据语言代码查找语言
     */
    fun findLanguageByCode(code: String?): LanguageBean? {
        // Null or empty codes return null before any strategy lookup.
        if (code == null || code.isEmpty()) return null
        val strategy = AppStrategyManager.getStrategy(Utils.getApp(), ILanguageStrategy::class.java)
        // A strategy's list replaces the built-in list entirely; matching ignores case, so "ZH_tw"
        // finds the zh_TW entry.
        val languages = strategy?.getSupportedLanguages() ?: supportedLanguages
        return languages.firstOrNull { it.code.equals(code, ignoreCase = true) }
    }
    
    /**
     * 获取当前语言
     */
    fun getCurrentLanguage(): LanguageBean {
        if (currentLanguage != null) {
            Log.d("LanguageUtil", "从缓存获取当前语言: ${currentLanguage!!.code}")
            return currentLanguage!!
        }
        val strategy = AppStrategyManager.getStrategy(Utils.getApp(), ILanguageStrategy::class.java)
        // Computed up front but used only when neither SP nor the system locale yields a language.
        val defaultLanguageFromStrategy = strategy?.getDefaultLanguage() ?: defaultLanguage
        
        // 2. 优先从 SP 读取已保存的语言
        val sp = SPUtils.getInstance("")
        // Same SPUtils instance and key that setCurrentLanguage writes, so a chosen language is
        // found again after a restart.
        val savedLanguageCode = sp.sharedPreferences.getString("language_code", "")
        if (!TextUtils.isEmpty(savedLanguageCode)) {
            val savedLanguage = findLanguageByCode(savedLanguageCode)
            // A saved code missing from the current list, for example after a strategy narrows it,
            // falls through to the system locale.
            if (savedLanguage != null) {
                Log.d("LanguageUtil", "从SP获取已保存的语言: ${savedLanguage.code} - ${savedLanguage.name}")
                currentLanguage = savedLanguage
                return savedLanguage
            }
        }
        
        // 3. 从系统配置获取（备选方案）
        var systemLanguage: LanguageBean? = null
        try {
            val context = ContextCompat.getContextForLanguage(Utils.getApp())
            // Only the first configured locale counts; API 24 and later read the locale list,
            // older versions the single deprecated field.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                context.resources.configuration.locale
            }
            
            Log.d("LanguageUtil", "系统Locale: language=${locale.language}, country=${locale.country}")
            
            val languageCountry = "${locale.language}_${locale.country}"
            // Examples: zh_HK maps to zh_TW, en_GB to en_US, while zh_SG and fr_FR map to null.
            // The zh checks ignore case in the language but not in the country.
            systemLanguage = when {
                // 简体中文：zh_CN
                locale.language.equals("zh", ignoreCase = true) && locale.country == "CN" -> {
                    LanguageBean.LANGUAGE_ZH_CN
                }
                // 繁体中文：zh_TW, zh_HK, zh_MO
                locale.language.equals("zh", ignoreCase = true) && listOf("TW", "HK", "MO").contains(locale.country) -> {
                    LanguageBean.LANGUAGE_ZH_TW
                }
                // 英文：en_XX
                languageCountry.startsWith("en") -> {
                    LanguageBean.LANGUAGE_EN_US
                }
                // 日文：ja_JP
                languageCountry.startsWith("ja") -> {
                    LanguageBean.LANGUAGE_JA_JP
                }
                // 韩文：ko_KR
                languageCountry.startsWith("ko") -> {
                    LanguageBean.LANGUAGE_KO_KR
                }
                else -> null
            }
        } catch (e: Exception) {
            // Any failure leaves systemLanguage null, so the default is used.
            Log.e("LanguageUtil", "获取系统语言失败", e)
        }
        
        // 应用系统语言过滤策略
        val filteredSystemLanguage = systemLanguage?.let { lang ->
            if (strategy != null) strategy.filterSystemLanguage(lang) else lang
        }
        
        if (filteredSystemLanguage != null) {
            Log.d("LanguageUtil", "从系统配置获取语言: ${filteredSystemLanguage.code} - ${filteredSystemLanguage.name}")
            currentLanguage = filteredSystemLanguage
            return filteredSystemLanguage
        }
        
        // 4. 使用默认策略兜底
        Log.d("LanguageUtil", "使用默认语言（兜底）: ${defaultLanguageFromStrategy.code} - ${defaultLanguageFromStrategy.name}")
        currentLanguage = defaultLanguageFromStrategy
        return defaultLanguageFromStrategy
    }
    
    /**
     * 设置当前语言
     */
    fun setCurrentLanguage(language: LanguageBean) {
        Log.d("LanguageUtil", "设置当前语言: ${language.code} - ${language.name}")
        
        // The cache is set first, so getCurrentLanguage returns the new value inside listener
        // callbacks even if the locale call below fails.
        currentLanguage = language
        
        // 保存到 SP
        val sp = SPUtils.getInstance("")
        sp.put("language_code", language.code, true)
        
        // 设置应用Locale（使用 AppCompatDelegate）
        val localeTag = language.code.replace("_", "-")
        try {
            val appLocales = androidx.core.os.LocaleListCompat.forLanguageTags(localeTag)
            androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(appLocales)
            Log.d("LanguageUtil", "设置应用Locale: $localeTag")
        } catch (e: Exception) {
            Log.e("LanguageUtil", "设置Locale失败", e)
        }
        
        // 通知监听器（捕获异常避免影响其他监听器）
        synchronized(listeners) {
            // Callbacks run in registration order with the list lock held.
            listeners.forEach {
                try {
                    it.onLanguageChanged()
                } catch (e: Exception) {
                    Log.e("LanguageUtil", "语言切换监听器执行失败: ${it.javaClass.simpleName}", e)
                }
            }
        }
    }
    
    /**
     * Returns AppCompat's per-app locales without null entries, or, when none are set, one Locale
     * from getCurrentLanguage. Example: no per-app locales and current zh_TW give a list holding
     * Locale("zh", "TW").
     */
    fun getApplicationLocales2(): ArrayList<Locale>{
        val languages = arrayListOf<Locale>()
        val locales = AppCompatDelegate.getApplicationLocales()
        for (index in 0 until locales.size()) {
            val locale = locales[index]
            if (locale != null) {
                languages.add(locale)
            }
        }

        if (languages.isEmpty()) {
            val currentLanguage = getCurrentLanguage()
            val locale = currentLanguage.toLocale()
            Log.d("LanguageUtil", "applicationLocales 为空，使用 getCurrentLanguage: ${currentLanguage.code}")
            languages.add(locale)
        }
        // The language_country strings feed only the log line; the returned list is unaffected.
        val locations = arrayListOf<String>()
        for (index in 0 until languages.size) {
            val locale = languages[index]
            locations.add("${locale.language}_${locale.country}")
        }
        Log.d("LanguageUtil", "getLanguageList: $locations")
        return languages
    }

}

/**
 * 根据资源ID获取多语言文本
 * 先通过资源ID取得资源 key，再按 key 从本地资源查找并替换占位符
 *
 * @param resourceId 资源ID（@StringRes）
 * @param params 占位符参数，按顺序匹配 {0}, {1}, {2}...
 */
fun getTextByResId(
    resourceId: Int,
    vararg params: String,
): String? {
    // Android never assigns resource ID 0, so it is rejected before any lookup.
    if (resourceId == 0) {
        Log.w("LanguageUtil", "资源ID为0，无法获取文本")
        return null
    }
    return try {
        // Without a foreground activity there are no Resources to read, so the function returns
        // null from inside the try.
        val resources = ActivityUtils.getTopActivity()?.resources
            ?: return null.also { Log.w("LanguageUtil", "无法获取Resources，TopActivity为null") }
        // Maps the ID to its entry name, so R.string.title gives "title" and lookup continues by
        // key; an unknown ID throws and lands in the catch.
        val key = resources.getResourceEntryName(resourceId)
        Log.d("LanguageUtil", "根据资源ID获取 resourceId=$resourceId, key=$key")
        getTextByKey(key, *params)
    } catch (e: Exception) {
        Log.e("LanguageUtil", "根据资源ID获取多语言文本失败 resourceId=$resourceId", e)
        try {
            // This fallback reads the string directly by ID, so no placeholder substitution
            // happens on this path.
            ActivityUtils.getTopActivity()?.resources?.getString(resourceId)
        } catch (ignored: Exception) {
            null
        }
    }
}

/**
 * 根据 key 字符串获取多语言文本，仅从本地资源查找
 *
 * - 完全依赖本地 values-*\/strings.xml
 *
 * @param key 字符串资源的 key
 * @param params 占位符参数，按顺序匹配 {0}, {1}, {2}...
 */
fun getTextByKey(key: String, vararg params: String): String? {
    return try {
        val resources = ActivityUtils.getTopActivity()?.resources
        val localResult = try {
            // getIdentifier returns 0 when the key has no string resource, and missing Resources
            // also yields 0, so both give a null result.
            val resId = resources?.getIdentifier(key, "string", Utils.getApp().packageName) ?: 0
            if (resId != 0) resources?.getString(resId) else null
        } catch (e: Exception) {
            Log.e("LanguageUtil", "从本地资源获取文本失败 key=$key", e)
            null
        }
        val result = localResult
        Log.d("LanguageUtil", "从本地资源获取 key=$key, result=$result")
        // Without params, placeholders stay in the text unchanged.
        if (result.isNullOrEmpty() || params.isEmpty()) {
            result
        } else {
            return try {
                // Recognised forms are {name}, ${name}, {$name} and $name, where name is letters,
                // digits or underscores.
                val placeholderRegex = "\\{(\\w+)\\}|\\$\\{(\\w+)\\}|\\{\\$(\\w+)\\}|\\$(\\w+)".toRegex()
                val paramIndexMap = mutableMapOf<String, Int>()
                var nextIndex = 0
                placeholderRegex.replace(result) { match ->
                    val originalPlaceholder = match.value
                    val paramName = when {
                        match.groupValues[1].isNotEmpty() -> match.groupValues[1]
                        match.groupValues[2].isNotEmpty() -> match.groupValues[2]
                        match.groupValues[3].isNotEmpty() -> match.groupValues[3]
                        match.groupValues[4].isNotEmpty() -> match.groupValues[4]
                        else -> originalPlaceholder
                    }
                    
                    // Indexes follow the order in which distinct names first appear, not their
                    // digits: "{1} then {0}" with ("a", "b") gives "a then b", and "{x} {x}" with
                    // ("a") gives "a a". A name whose index has no param keeps its original text.
                    val index = paramIndexMap.getOrPut(paramName) { nextIndex++ }
                    
                    if (index < params.size) {
                        params[index]
                    } else {
                        originalPlaceholder
                    }
                }
            } catch (e: Exception) {
                Log.e("LanguageUtil", "替换占位符失败", e)
                // On failure the unsubstituted text is returned.
                result
            }
        }
    } catch (e: Exception) {
        Log.e("LanguageUtil", "获取多语言文本失败 key=$key", e)
        // Any other failure gives null.
        null
    }
}
