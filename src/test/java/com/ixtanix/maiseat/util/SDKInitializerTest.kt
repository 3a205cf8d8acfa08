package com.ixtanix.maiseat.util

import com.garsavan.basic.startup.manager.StartupCacheManager
import com.garsavan.basic.startup.utils.StartupCostTimesUtils
import com.garsavan.network.BACKEND_PROPERTY
import com.ixtanix.maiseat.startup.CsrTokenStartUp
import com.ixtanix.maiseat.startup.HomePreloadStartUp
import com.ixtanix.maiseat.startup.OrangeStartUp
import com.ixtanix.maiseat.startup.TicketPreloadStartUp
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * SplashFragment's two phases: every task of the app runs once, after its dependencies, on the
 * thread it asks for; those the main thread waits for are done when the phases return.
 */
@RunWith(RobolectricTestRunner::class)
class SDKInitializerTest {

    @Test
    fun phasesRunEveryTaskOnce() {
        val backend = LocalBackend.start(Files.createTempDirectory("backend").toFile(), 0)
        System.setProperty(BACKEND_PROPERTY, backend.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        SDKInitializer.initBaseSdks(app)
        SDKInitializer.initSdks(app)

        // Those the main thread waits for are done; the worker ones follow.
        val costs = StartupCostTimesUtils.costTimesMap
        costs.values.filter { it.waitOnMainThread }.forEach { assertTrue(it.name, it.endTime > 0L) }
        for (worker in listOf(CsrTokenStartUp::class.java, HomePreloadStartUp::class.java, TicketPreloadStartUp::class.java, OrangeStartUp::class.java)) {
            assertTrue(StartupCacheManager.instance.latchOf(worker)!!.await(20, TimeUnit.SECONDS))
            assertTrue(!costs.getValue(worker.name).callOnMainThread)
        }
        assertEquals(22, costs.size)
        // A second start (the manifest's provider, or a splash shown again) runs nothing again.
        val started = costs.mapValues { it.value.startTime }
        SDKInitializer.initBaseSdks(app)
        SDKInitializer.initSdks(app)
        assertEquals(started, costs.mapValues { it.value.startTime })
        backend.close()
        System.clearProperty(BACKEND_PROPERTY)
    }
}
