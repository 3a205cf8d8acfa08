/*
 * Replaces an http(s) navigation with a native route when a rule in the remote h2t_rules config
 * matches it. The rules are parsed from RouterConfig on every shouldIntercept and intercept call,
 * so config changes take effect on the next navigation. A missing or malformed config means no
 * rule matches, and the page stays H5.
 */
package com.garsavan.common.nav.interceptor

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.pictures.cornerstone.impl.nav.h2t.BaseH2TInterceptor
import com.alibaba.pictures.cornerstone.impl.nav.h2t.H2TRuleConfig
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.nav.interceptor.bean.ParamsRule
import com.garsavan.common.nav.interceptor.bean.RuleItem
import org.json.JSONArray
import unnamed.DispatchFunction1

/**
 * H5 转原生：h5 url 命中 h2t_rules 中的规则时改为打开对应的原生路由
 *
 * h2t_rules 为 RuleItem 的 JSON 数组：[{"inUrl","outActionHkt","paramsRule":[{"inKey","outKey","isRequired"}]}]
 */
class H5ToNativeInterceptor : BaseH2TInterceptor() {

    /**
     * Nothing to prepare here, because target() reads the rules on each call.
     */
    override fun onInit() {}

    override fun shouldIntercept(uri: Uri?, options: Bundle?): Boolean {
        if (!enabled || uri == null) return false
        val scheme = uri.scheme?.lowercase()
        return (scheme == "http" || scheme == "https") && target(uri) != null
    }

    override fun intercept(context: Context?, uri: Uri, options: Bundle?, requestCode: Int?): Boolean {
        // The target is computed again, and if no rule matches by now, false is returned.
        val target = target(uri) ?: return false
        LogUtils.i(TAG, "H5 to native: $uri -> $target")
        // The caller's options and requestCode are passed on to the native route.
        return NavigatorProxy.getNavHandler(context).withUri(target).withBundle(options).toPage(requestCode)
    }

    private fun target(uri: Uri): Uri? {
        // Any parse error yields null, so a bad config leaves the URL untouched rather than
        // failing the navigation.
        val rules = try {
            parseRules(RouterConfig.get("h2t_rules"))
        } catch (e: Exception) {
            LogUtils.e(TAG, "h2t_rules parse error", e)
            return null
        }
        val config = H2TRuleConfig()
        // Each RuleItem becomes one item of the config, in array order.
        rules.forEach { item ->
            config.item { DispatchFunction1(item, 1).invoke(this) }
        }
        // null when no rule matches the URI.
        return config.match(uri)
    }

    private fun parseRules(json: String): List<RuleItem> {
        // A blank or unset config gives no rules.
        if (json.isBlank()) return emptyList()
        val array = JSONArray(json)
        // getJSONObject throws if an element is not an object; the whole config is then dropped by
        // target().
        return List(array.length()) { i ->
            val obj = array.getJSONObject(i)
            RuleItem().apply {
                // optString gives "" for a missing key, and ifEmpty turns that into null.
                inUrl = obj.optString("inUrl").ifEmpty { null }
                outActionHkt = obj.optString("outActionHkt").ifEmpty { null }
                // paramsRule is null when the key is absent.
                paramsRule = obj.optJSONArray("paramsRule")?.let { params ->
                    List(params.length()) { j ->
                        val p = params.getJSONObject(j)
                        ParamsRule().apply {
                            inKey = p.optString("inKey").ifEmpty { null }
                            outKey = p.optString("outKey").ifEmpty { null }
                            // A missing isRequired reads as false.
                            isRequired = p.optBoolean("isRequired")
                        }
                    }
                }
            }
        }
    }
}
