/*
 * Checks the startup wiring end to end under Robolectric. A local backend is started and its URL
 * is published through BACKEND_PROPERTY. StartupProvider is then created from meta-data that names
 * each task and the StartUpConfig. The test waits on each task's latch in StartupCacheManager and
 * compares timings from StartupCostTimesUtils to check dependency order. It also checks the values
 * the tasks leave in shared singletons. Finally it starts the same tasks again through
 * StartupManager and checks that start times, the uncaught exception handler and the token request
 * count are unchanged.
 */
package com.ixtanix.maiseat.startup

import android.content.ComponentName
import android.content.pm.ProviderInfo
import android.os.Bundle
import anet.channel.SessionCenter
import anet.channel.entity.ENV
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.basic.startup.StartupManager
import com.garsavan.basic.startup.manager.StartupCacheManager
import com.garsavan.basic.startup.provider.StartupProvider
import com.garsavan.basic.startup.utils.StartupCostTimesUtils
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.account.IMSAccount
import com.garsavan.network.BACKEND_PROPERTY
import com.garsavan.uikit.ui.widget.HKTLoadingDialog
import com.ixtanix.maiseat.startup.config.StartUpConfig
import com.ixtanix.maiseat.ui.widget.MaiSeatLoadingViewProvider
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's tasks as StartupProvider finds them in its meta-data (with StartUpConfig), then the
 * same tasks again as SDKInitializer runs them.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartupTest {

    /**
     * Robolectric's application object; its package name builds the provider authority, and
     * Utils.getApp is compared against it by identity.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Tasks named in the provider's meta-data; dependencies such as NetworkStartUp are not in this
     * list, yet the assertions below expect them to have run.
     */
    private val tasks: List<Class<out AndroidStartup>> = listOf(
        UtilsStartUp::class.java, ProviderStartUp::class.java, H5ContainerStartUp::class.java, CrashStartUp::class.java,
        FlutterStartUp::class.java, DebugStartUp::class.java, VideoPlayerStartUp::class.java, OrangeStartUp::class.java,
        ReporterStartUp::class.java, PayStartUp::class.java, CsrTokenStartUp::class.java, PayWebConfigStartUp::class.java
    )

    /**
     * Timing record of a task, keyed by class name; getValue throws if the task never recorded
     * one, so a task that did not run fails the test here.
     */
    private fun cost(cls: Class<*>) = StartupCostTimesUtils.costTimesMap.getValue(cls.name)

    @Test
    fun providerRunsEveryTaskOnceAfterItsDependencies() {
        // The file's path under this directory matches the csrToken request counted at the end,
        // and its token t1 is the value IMSAccount must end up holding.
        val data = Files.createTempDirectory("backend").toFile()
        File(data, "api/maiseat/user/csrToken.json").apply { parentFile!!.mkdirs() }
            .writeText("""{"code":200,"data":{"token":"t1","expireTime":30}}""")
        // Port 0 asks for a free port; the tasks reach the backend through the baseUrl set as
        // BACKEND_PROPERTY, which is cleared again at the end.
        val backend = LocalBackend.start(data, 0)
        System.setProperty(BACKEND_PROPERTY, backend.baseUrl)
        val meta = Bundle()
        // Each task class name is a meta-data key with the value android.startup, while
        // StartUpConfig gets android.startup.provider.config, marking it as the config and not a
        // task.
        tasks.forEach { meta.putString(it.name, "android.startup") }
        meta.putString(StartUpConfig::class.java.name, "android.startup.provider.config")
        // The same ProviderInfo is registered with the shadow package manager and passed to
        // create, so the meta-data is reachable through both.
        val info = ProviderInfo().apply {
            name = StartupProvider::class.java.name
            packageName = app.packageName
            authority = app.packageName + ".android_startup"
            metaData = meta
        }
        shadowOf(app.packageManager).addOrUpdateProvider(info)
        // Creating the provider starts the tasks; the checks below wait on latches instead of
        // assuming every task is done when create returns.
        Robolectric.buildContentProvider(StartupProvider::class.java).create(info)

        // Dependencies not listed (Cornerstone, SecurityGuard, Network, Moimage, Dolores) were pulled in.
        val all = tasks + listOf(CornerstoneStartUp::class.java, SecurityGuardStartUp::class.java,
            NetworkStartUp::class.java, MoimageStartUp::class.java, DoloresStartUp::class.java)
        // Each latch must open within ten seconds; the !! throws if a class has no latch at all.
        for (cls in all) {
            assertTrue(cls.simpleName, StartupCacheManager.instance.latchOf(cls)!!.await(10, TimeUnit.SECONDS))
            // Each task answers its name; a task that threw has no result.
            assertEquals(cls.simpleName, StartupCacheManager.instance.obtainInitializedResult(cls))
        }
        // Each start is no earlier than the end of the task before it in the chain Cornerstone,
        // Network, Moimage, VideoPlayer, which shows each task waited for its dependency.
        assertTrue(cost(NetworkStartUp::class.java).startTime >= cost(CornerstoneStartUp::class.java).endTime)
        assertTrue(cost(MoimageStartUp::class.java).startTime >= cost(NetworkStartUp::class.java).endTime)
        assertTrue(cost(VideoPlayerStartUp::class.java).startTime >= cost(MoimageStartUp::class.java).endTime)
        // Values the tasks leave in shared singletons: the app in Utils, the app key, the loading
        // view provider and the token read from the backend file.
        assertSame(app, Utils.getApp())
        assertEquals("YOUR_MTOP_APP_KEY", AppInfoProxy.appKey)
        // The network sessions follow the app's env, online unless one was chosen.
        assertEquals(ENV.ONLINE, SessionCenter.getConfig().env)
        assertTrue(HKTLoadingDialog.defaultProvider is MaiSeatLoadingViewProvider)
        assertEquals("t1", IMSAccount.csrInfo.token)

        // SDKInitializer's run of the same tasks runs none of them again.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Start times from the first run, kept to show the second run leaves them untouched.
        val started = all.map { cost(it).startTime }
        // Fresh instances of every class go through StartupManager with the same config; await is
        // called before the checks, so the second run has finished whatever it does.
        StartupManager.Builder().setConfig(StartUpConfig().getConfig())
            .addAllStartup(all.map { it.getDeclaredConstructor().newInstance() }).build(app).start().await()
        // The handler must be the very same object, so no task installed a new one on the second
        // run.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler())
        assertEquals(started, all.map { cost(it).startTime })
        // Exactly one token POST across both runs.
        assertEquals(1, backend.received.count { it.startsWith("POST /api/maiseat/user/csrToken") })
        // The property is cleared after the backend closes so later tests do not pick up this
        // backend's URL.
        backend.close()
        System.clearProperty(BACKEND_PROPERTY)
    }
}
