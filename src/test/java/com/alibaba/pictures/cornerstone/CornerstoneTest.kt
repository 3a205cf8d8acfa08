package com.alibaba.pictures.cornerstone

import android.app.Application
import android.content.Context
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.cornerstone.proxy.LocalKVProxy
import com.garsavan.common.config.orange.OrangeManager
import com.ixtanix.maiseat.startup.CornerstoneStartUp
import com.ixtanix.maiseat.startup.OrangeStartUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CornerstoneTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun chosenEnvIsAnsweredAndFollowedByHosts() {
        app.getSharedPreferences(Cornerstone.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(Cornerstone.KEY_ENV_MODE, "PREPARE").commit()
        CornerstoneStartUp().create(app)
        assertEquals(EnvMode.PREPARE, AppInfoProxy.envMode)

        OrangeManager.initialized = false
        OrangeStartUp().create(app)
        val dcHost = app.getSharedPreferences("orange_env_record_mt", Context.MODE_PRIVATE).getString("last_dc_host", null)
        assertEquals("pre-global-orange-dc.alibaba.com", dcHost)
    }

    @Test
    fun languageGuideFlagStaysSetAcrossStarts() {
        CornerstoneStartUp().create(app)
        assertFalse(LocalKVProxy.getBoolean("language_guide_anim_played", false))
        LocalKVProxy.putBoolean("language_guide_anim_played", true)

        CornerstoneStartUp().create(app)
        assertTrue(LocalKVProxy.getBoolean("language_guide_anim_played", false))
    }
}
