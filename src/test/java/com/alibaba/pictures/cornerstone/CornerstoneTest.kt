/*
 * Robolectric tests of app start-up. Each test writes or reads stored values, runs a startup's
 * create on the test Application, then checks what the proxies and network config report. The env
 * mode is chosen by writing Cornerstone's preferences before CornerstoneStartUp runs. The tests
 * then check that AppInfoProxy, the host Orange records and NetConfig follow that mode. The
 * network test swaps the thread's context class loader so the build looks like a debug build, and
 * restores the loader afterwards. The last test runs the startup twice to check that a stored flag
 * survives a second start.
 */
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
import com.garsavan.common.build.BuildTypeService
import com.garsavan.common.network.config.NetConfig
import com.ixtanix.maiseat.network.MaiSeatNetEnv
import java.io.File
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class CornerstoneTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun chosenEnvIsAnsweredAndFollowedByHosts() {
        // The value is written with commit, not apply, so it is stored before the startup reads
        // it.
        app.getSharedPreferences(Cornerstone.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(Cornerstone.KEY_ENV_MODE, "PREPARE").commit()
        CornerstoneStartUp().create(app)
        assertEquals(EnvMode.PREPARE, AppInfoProxy.envMode)

        // Cleared so that OrangeStartUp initializes again in this test instead of finding Orange
        // already started.
        OrangeManager.initialized = false
        OrangeStartUp().create(app)
        val dcHost = app.getSharedPreferences("orange_env_record_mt", Context.MODE_PRIVATE).getString("last_dc_host", null)
        assertEquals("pre-global-orange-dc.alibaba.com", dcHost)
    }

    class DebugBuild : BuildTypeService {
        override val buildType = "DEBUG"
        override fun isDebugBuild() = true
    }

    /** NetConfig picks hosts by build type x env: this RELEASE build stays online; a DEBUG build follows the env. */
    @Test
    fun networkHostsFollowEnvInDebugBuildsOnly() {
        app.getSharedPreferences(Cornerstone.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(Cornerstone.KEY_ENV_MODE, "PREPARE").commit()
        CornerstoneStartUp().create(app)
        // No debug BuildTypeService provider is visible yet, so the build counts as release. The
        // URL is therefore the online host even though PREPARE is stored.
        assertEquals(MaiSeatNetEnv().buildOnlineHost(), NetConfig().buildBasicUrl())

        val services = File.createTempFile("services", "").apply { writeText(DebugBuild::class.java.name) }
        // This loader answers any resource whose name ends with BuildTypeService's class name, the
        // way ServiceLoader provider files are named, with the temp file that lists DebugBuild.
        // Every other resource goes to the parent loader.
        val debugFirst = object : ClassLoader(javaClass.classLoader) {
            override fun getResources(name: String) =
                if (name.endsWith(BuildTypeService::class.java.name)) Collections.enumeration(listOf(services.toURI().toURL()))
                else super.getResources(name)
        }
        val thread = Thread.currentThread()
        val saved = thread.contextClassLoader
        // NetConfig is built inside the try, so its lookup sees DebugBuild. The finally restores
        // the saved loader so later tests see the normal one.
        thread.contextClassLoader = debugFirst
        try {
            assertEquals(MaiSeatNetEnv().buildPreHost(), NetConfig().buildBasicUrl())
        } finally {
            thread.contextClassLoader = saved
        }
    }

    @Test
    fun languageGuideFlagStaysSetAcrossStarts() {
        CornerstoneStartUp().create(app)
        // Robolectric gives each test fresh app storage, so the flag starts unset.
        assertFalse(LocalKVProxy.getBoolean("language_guide_anim_played", false))
        LocalKVProxy.putBoolean("language_guide_anim_played", true)

        // A second start must keep what the first left stored, not reset it.
        CornerstoneStartUp().create(app)
        assertTrue(LocalKVProxy.getBoolean("language_guide_anim_played", false))
    }
}
