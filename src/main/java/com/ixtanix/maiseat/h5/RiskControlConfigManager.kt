/*
 * Blocks external deep links into chosen native pages, using switches from remote Orange config.
 * onConfigUpdate copies the enable flag and page list into prefs, and shouldBlockExternalLaunch
 * reads them back when an intent arrives. prefs must be assigned before either runs, or updates
 * are dropped and the built-in page list applies.
 */
package com.ixtanix.maiseat.h5

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.config.orange.OrangeConfigManager
import com.garsavan.common.config.orange.OrangeManager

/**
 * 风控配置管理器
 */
object RiskControlConfigManager : OrangeConfigManager.ConfigConsumer {

    /**
     * While null, config updates are not stored and the check reads empty values, so blocking
     * stays on with the default pages.
     */
    @JvmField
    var prefs: SharedPreferences? = null

    override fun getNamespaces(): Array<String> {
        return arrayOf("damai_trade_risk_control")
    }

    override fun onConfigUpdate(namespace: String, configs: HashMap<String, String>) {
        if (namespace != "damai_trade_risk_control") return
        LogUtils.i("RiskControlConfig", "【Orange回调】namespace=$namespace, configs=$configs")
        val enable = OrangeManager.getConfig("damai_trade_risk_control", "external_launch_block_enable", "")
        val pages = OrangeManager.getConfig("damai_trade_risk_control", "external_launch_block_pages", "")
        LogUtils.i("RiskControlConfig", "【Orange回调】enable=$enable, pages=$pages")
        // An empty value never overwrites the stored one, so a key later emptied remotely keeps
        // its last stored value.
        if (enable.isNotEmpty() || pages.isNotEmpty()) {
            // The first apply is Kotlin's scope function that fills the editor; the trailing
            // apply() is Editor.apply, which saves asynchronously.
            prefs?.edit()?.apply {
                if (enable.isNotEmpty()) putString("block_enable", enable)
                if (pages.isNotEmpty()) putString("block_pages", pages)
            }?.apply()
            LogUtils.i("RiskControlConfig", "【SP写入】enable=$enable, pages=$pages")
        }
    }

    /**
     * 判断是否需要拦截外部唤端
     * @param callingPkg 外部调用方包名，与自身包名相同时不拦截
     */
    @JvmStatic
    fun shouldBlockExternalLaunch(intent: Intent?, callingPkg: String?, selfPackageName: String): Boolean {
        intent ?: return false
        // ImsRouter routes the actionUrl extra ahead of the data, so that is the link checked.
        val uri = intent.extras?.getString("actionUrl")?.takeIf { it.isNotEmpty() }?.let(Uri::parse)
            ?: intent.data ?: return false
        // Only maiseat links are checked; other schemes and launches from this app itself pass.
        if (uri.scheme?.lowercase() != "maiseat") return false
        if (callingPkg == selfPackageName) return false

        val enable = prefs?.getString("block_enable", "") ?: ""
        // Only the exact string "false" turns blocking off; empty or any other value leaves it on.
        if (enable == "false") return false

        // The page is named the way ImsRouter routes it: the path under the flutter/native host,
        // else the host.
        val host = uri.host?.lowercase()
        val pageName = (if (host == "flutter" || host == "native") uri.path?.trimStart('/') else uri.host)
            ?.takeIf { it.isNotBlank() }
            ?: return false

        val pages = prefs?.getString("block_pages", "") ?: ""
        // A stored list " orderDetail, ,skuSelection" yields {orderDetail, skuSelection}; a blank
        // list falls back to the three defaults. Page names match case-sensitively.
        val blockedPages = if (pages.isNotBlank()) {
            pages.split(",").map { it.trim() }.filter { it.isNotBlank() }.toSet()
        } else {
            setOf("skuSelection", "orderConfirm", "orderDetail")
        }

        return if (blockedPages.contains(pageName)) {
            LogUtils.w("RiskControlConfig", "外部唤端被拦截: pageName=$pageName")
            true
        } else false
    }
}
