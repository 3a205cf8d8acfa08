/*
 * Copies two risk control values from Orange into local SharedPreferences whenever the watched
 * namespace changes. Other code has to assign prefs; until it does, updates are only logged.
 */
package com.ixtanix.maiseat.util

import android.content.SharedPreferences
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.config.orange.OrangeConfigManager
import com.garsavan.common.config.orange.OrangeManager

/**
 * 风控：页面重建检测（单例）
 *
 * Orange 配置变更时，将非空的 `recreate_block_enable` / `recreate_block_pages`
 * 写入本地 SharedPreferences（`recreate_enable` / `recreate_pages`）。
 */
object PageRecreateDetector : OrangeConfigManager.ConfigConsumer {

    // ══════════════ Orange Key ══════════════
    private const val KEY_ENABLE = "recreate_block_enable"
    private const val KEY_PAGES = "recreate_block_pages"
    private const val TAG = "PageRecreateDetector"

    /** 需要监听 Orange 配置变更的 namespace */
    override fun getNamespaces(): Array<String> = arrayOf("damai_trade_risk_control")

    /**
     * Reads the values with OrangeManager.getConfig rather than from the passed configs map. Each
     * value defaults to an empty string, and an empty value is treated as absent. For example,
     * enable="1" with pages="" writes only recreate_enable, and recreate_pages keeps its earlier
     * value.
     */
    override fun onConfigUpdate(namespace: String, configs: HashMap<String, String>) {
        // Updates from any other namespace are ignored.
        if (namespace != "damai_trade_risk_control") return
        val enable = OrangeManager.getConfig(
            "damai_trade_risk_control", KEY_ENABLE, ""
        )
        val pages = OrangeManager.getConfig(
            "damai_trade_risk_control", KEY_PAGES, ""
        )
        LogUtils.i(TAG, "\u3010Orange回调\u3011enable=$enable, pages=$pages")
        if (enable.isNotEmpty() || pages.isNotEmpty()) {
            // If prefs is still null, the safe call skips the write and nothing is stored.
            prefs?.edit()?.apply {
                if (enable.isNotEmpty()) putString("recreate_enable", enable)
                if (pages.isNotEmpty()) putString("recreate_pages", pages)
                // apply() commits asynchronously, so a read straight after may not see the new
                // values on disk yet.
                apply()
            }
        }
    }

    // ══════════════ 页面记录 ══════════════
    private val recreatePages = setOf("skuSelection", "orderConfirm", "orderDetail")

    // ══════════════ 本地存储 ══════════════
    var prefs: SharedPreferences? = null

}
