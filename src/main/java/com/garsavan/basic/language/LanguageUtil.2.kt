package com.garsavan.basic.language

import android.util.Log
import com.garsavan.basic.utils.blankj.ActivityUtils
import com.garsavan.basic.utils.blankj.Utils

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
    if (resourceId == 0) {
        Log.w("LanguageUtil", "资源ID为0，无法获取文本")
        return null
    }
    return try {
        val resources = ActivityUtils.getTopActivity()?.resources
            ?: return null.also { Log.w("LanguageUtil", "无法获取Resources，TopActivity为null") }
        // Only the entry name is kept, so the lookup below resolves that name again against the
        // current locale's resources.
        val key = resources.getResourceEntryName(resourceId)
        Log.d("LanguageUtil", "根据资源ID获取 resourceId=$resourceId, key=$key")
        getTextByKey(key, *params)
    } catch (e: Exception) {
        Log.e("LanguageUtil", "根据资源ID获取多语言文本失败 resourceId=$resourceId", e)
        // Fallback reads the string directly by ID, so placeholders are left unreplaced.
        try {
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
            // An unknown key or missing top Activity gives 0, so the result becomes null.
            val resId = resources?.getIdentifier(key, "string", Utils.getApp().packageName) ?: 0
            if (resId != 0) resources?.getString(resId) else null
        } catch (e: Exception) {
            Log.e("LanguageUtil", "从本地资源获取文本失败 key=$key", e)
            null
        }
        val result = localResult
        Log.d("LanguageUtil", "从本地资源获取 key=$key, result=$result")
        // Empty text, or no params, is returned unchanged.
        if (result.isNullOrEmpty() || params.isEmpty()) {
            result
        } else {
            return try {
                // Four forms: {name}, ${name}, {$name} and $name. At a "$", ${name} is tried
                // before $name.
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
                    
                    // Indices follow each distinct name's first appearance, not the digit inside
                    // it: "{1} of {0}" with ("a","b") gives "a of b". A repeated name reuses its
                    // param.
                    val index = paramIndexMap.getOrPut(paramName) { nextIndex++ }
                    
                    // A placeholder without a matching param stays as written.
                    if (index < params.size) {
                        params[index]
                    } else {
                        originalPlaceholder
                    }
                }
            } catch (e: Exception) {
                Log.e("LanguageUtil", "替换占位符失败", e)
                result
            }
        }
    } catch (e: Exception) {
        Log.e("LanguageUtil", "获取多语言文本失败 key=$key", e)
        null
    }
}
