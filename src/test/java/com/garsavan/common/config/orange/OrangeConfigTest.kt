/*
 * Starts CornerstoneStartUp and OrangeStartUp by hand, then pushes namespaces through
 * OrangeConfigImpl.updateConfig and checks what reads them back. The readers are
 * OrangeManager.getConfig, the CDN check in ImageUrlFormat, registered consumers, the external
 * launch block in RiskControlConfigManager and the page recreate preferences. resetStart clears
 * the initialized flags and the consumers before each test, so start() runs the init path again.
 */
package com.garsavan.common.config.orange

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.garsavan.basic.utils.blankj.ImageUrlFormat
import com.ixtanix.maiseat.h5.RiskControlConfigManager
import com.ixtanix.maiseat.startup.CornerstoneStartUp
import com.ixtanix.maiseat.startup.OrangeStartUp
import com.taobao.orange.OrangeConfigImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OrangeConfigTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The namespace shared by the consumer, external launch and recreate tests.
     */
    private val risk = "damai_trade_risk_control"

    /**
     * Counts onConfigUpdate calls for one namespace. With fail set it throws after counting, so
     * the call is recorded even when delivery fails.
     */
    private class Counter(private val ns: String, private val fail: Boolean = false) : OrangeConfigManager.ConfigConsumer {
        var calls = 0
        override fun getNamespaces() = arrayOf(ns)
        override fun onConfigUpdate(namespace: String, configs: HashMap<String, String>) {
            calls++
            if (fail) throw IllegalStateException("boom")
        }
    }

    /** The Orange singletons live for the whole test JVM: each test starts them afresh. */
    @Before
    fun resetStart() {
        OrangeManager.initialized = false
        OrangeConfigManager.initialized = false
        OrangeConfigManager.consumers.clear()
    }

    private fun start() {
        CornerstoneStartUp().create(app)
        OrangeStartUp().create(app)
    }

    @Test
    fun configValueIsReadBackWithDefaultWhenAbsent() {
        start()
        val url = "https://a.imagehost.example/x.jpg"
        assertTrue(ImageUrlFormat.isCdnImageUrl(url))
        // Listing the host under blackAliCdnHost takes the same URL out of CDN handling.
        OrangeConfigImpl.instance.updateConfig("damai_webp", mapOf("blackAliCdnHost" to "a.imagehost.example"))
        assertFalse(ImageUrlFormat.isCdnImageUrl(url))
        // A key missing from the namespace returns the given default.
        assertEquals("d", OrangeManager.getConfig("damai_webp", "absent", "d"))
    }

    @Test
    fun updateReachesOnlyItsConsumersOnceDespiteAThrower() {
        val thrower = Counter(risk, fail = true)
        val mine = Counter(risk)
        val other = Counter("other_ns")
        // Consumers are registered before start(), so they are in place when the manager
        // initializes.
        listOf(thrower, mine, other).forEach { OrangeConfigManager.registerConsumer(it) }
        start()
        OrangeConfigImpl.instance.updateConfig(risk, mapOf("k" to "v"))
        // The thrower is called once and mine still gets its call, so one failing consumer does
        // not stop the rest, and other_ns is never called.
        assertEquals(1, thrower.calls)
        assertEquals(1, mine.calls)
        assertEquals(0, other.calls)
    }

    @Test
    fun riskSwitchBlocksOutsidePurchaseLaunchesUnlessFalse() {
        start()
        fun blocked(uri: String) = RiskControlConfigManager.shouldBlockExternalLaunch(
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)), "com.other.app", app.packageName)
        OrangeConfigImpl.instance.updateConfig(risk, mapOf(
            "external_launch_block_enable" to "true", "external_launch_block_pages" to "skuSelection,orderDetail"))
        // The page list is copied as given into the maiseat_risk_control preferences.
        assertEquals("skuSelection,orderDetail",
            app.getSharedPreferences("maiseat_risk_control", Context.MODE_PRIVATE).getString("block_pages", null))
        // Flutter links match by page name and other app links by host, so orderDetail/123 matches
        // orderDetail.
        assertTrue(blocked("maiseat://flutter/skuSelection"))
        // routed by host, as ImsRouter does
        assertTrue(blocked("maiseat://orderDetail/123"))
        // home is not in the list, so it is let through.
        assertFalse(blocked("maiseat://flutter/home"))

        // Setting the switch to false turns the block off, even for pages still listed.
        OrangeConfigImpl.instance.updateConfig(risk, mapOf("external_launch_block_enable" to "false"))
        assertFalse(blocked("maiseat://flutter/skuSelection"))
    }

    @Test
    fun pageRecreateSettingsAreSaved() {
        start()
        OrangeConfigImpl.instance.updateConfig(risk, mapOf(
            "recreate_block_enable" to "true", "recreate_block_pages" to "orderConfirm"))
        // Recreate settings go to their own preference file, kept as strings under recreate_enable
        // and recreate_pages.
        val prefs = app.getSharedPreferences("page_recreate_detector", Context.MODE_PRIVATE)
        assertEquals("true", prefs.getString("recreate_enable", null))
        assertEquals("orderConfirm", prefs.getString("recreate_pages", null))
    }
}
