/*
 * Rewrite rules are built with a small DSL. item blocks add ItemConfig entries and paramsRule
 * blocks add parameter mappings to an item. match tries the items in insertion order and returns
 * the first rewritten uri.
 */
package com.alibaba.pictures.cornerstone.impl.nav.h2t

import android.net.Uri

/**
 * H5 转原生规则：inUrl（不计 scheme、参数与结尾的 /）命中时转为 outActionHkt，
 * 参数按 paramsRule 从 inKey 映射到 outKey；缺少必填参数时不转换。
 */
class H2TRuleConfig {

    val items = mutableListOf<ItemConfig>()

    fun item(block: ItemConfig.() -> Unit) {
        items.add(ItemConfig().apply(block))
    }

    /** 第一条命中规则给出的原生跳转 uri，无命中时为 null */
    fun match(uri: Uri): Uri? = items.firstNotNullOfOrNull { it.convert(uri) }

    class ItemConfig {
        var inUrl: String? = null
        var outActionHkt: String? = null
        val paramsRules = mutableListOf<ParamsRule>()

        fun paramsRule(block: ParamsRule.() -> Unit) {
            paramsRules.add(ParamsRule().apply(block))
        }

        fun convert(uri: Uri): Uri? {
            // A rule whose inUrl or outActionHkt is null or blank never matches.
            val inUrl = inUrl?.takeIf { it.isNotBlank() } ?: return null
            val out = outActionHkt?.takeIf { it.isNotBlank() } ?: return null
            if (strip(uri.toString()) != strip(inUrl)) return null
            val builder = Uri.parse(out).buildUpon()
            for (rule in paramsRules) {
                val inKey = rule.inKey ?: continue
                val value = uri.getQueryParameter(inKey)
                if (value == null) {
                    if (rule.isRequired) return null
                    continue
                }
                // A null outKey keeps the parameter under its inKey name. Query parameters not
                // named by any rule are not carried over, while any query already in outActionHkt
                // stays.
                builder.appendQueryParameter(rule.outKey ?: inKey, value)
            }
            return builder.build()
        }

        private fun strip(url: String): String =
            url.substringBefore('#').substringBefore('?').substringAfter("://").trimEnd('/').lowercase()
    }

    class ParamsRule {
        var inKey: String? = null
        var outKey: String? = null
        var isRequired: Boolean = false
    }
}
