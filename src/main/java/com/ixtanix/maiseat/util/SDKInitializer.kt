package com.ixtanix.maiseat.util

import android.content.Context
import android.util.Log
import com.ixtanix.maiseat.startup.CornerstoneStartUp
import com.ixtanix.maiseat.startup.CrashStartUp
import com.ixtanix.maiseat.startup.CsrTokenStartUp
import com.ixtanix.maiseat.startup.DebugStartUp
import com.ixtanix.maiseat.startup.DoloresStartUp
import com.ixtanix.maiseat.startup.FlutterStartUp
import com.ixtanix.maiseat.startup.H5ContainerStartUp
import com.ixtanix.maiseat.startup.HomePreloadStartUp
import com.ixtanix.maiseat.startup.MoimageStartUp
import com.ixtanix.maiseat.startup.NetworkStartUp
import com.ixtanix.maiseat.startup.OrangeStartUp
import com.ixtanix.maiseat.startup.PayStartUp
import com.ixtanix.maiseat.startup.PayWebConfigStartUp
import com.ixtanix.maiseat.startup.ProviderStartUp
import com.ixtanix.maiseat.startup.ReporterStartUp
import com.ixtanix.maiseat.startup.RichTextInitStartUp
import com.ixtanix.maiseat.startup.RouterStartUp
import com.ixtanix.maiseat.startup.SecurityGuardStartUp
import com.ixtanix.maiseat.startup.ServerTimeStartUp
import com.ixtanix.maiseat.startup.TicketPreloadStartUp
import com.ixtanix.maiseat.startup.UtilsStartUp
import com.ixtanix.maiseat.startup.VideoPlayerStartUp
import com.ixtanix.maiseat.startup.config.StartUpConfig
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.basic.startup.StartupManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * SDK 分阶段初始化。
 */
object SDKInitializer : CoroutineScope {

    /** 协程作用域：主线程 + SupervisorJob */
    private val scopeContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * Volatile, so a value written on one thread is seen by others. 0 not started, 1 running,
     * 2 finished; SplashFragment moves it on.
     */
    @Volatile
    var initGeneration: Int = 0

    @Volatile
    var baseSdksInitialized: Boolean = false

    @Volatile
    var pendingCallback: (() -> Unit)? = null

    /**
     * Launches default to the main thread. With SupervisorJob, a failed child does not cancel the
     * scope or its other children.
     */
    override val coroutineContext: CoroutineContext
        get() = scopeContext

    // ═════════════════════════════════════════════════════════
    // 第一阶段：基础框架初始化
    // ═════════════════════════════════════════════════════════

    fun initBaseSdks(context: Context) {
        Log.d("SDKInitializer", "第一阶段：基础框架初始化开始")
        runStartUps(context, UtilsStartUp(), CornerstoneStartUp(), ProviderStartUp(), H5ContainerStartUp(), CrashStartUp())
        Log.d("SDKInitializer", "第一阶段：基础框架初始化完成")
    }

    // ═════════════════════════════════════════════════════════
    // 第二阶段：网络相关初始化
    // ═════════════════════════════════════════════════════════

    fun initSdks(context: Context) {
        Log.d("SDKInitializer", "第二阶段：网络相关初始化开始")
        // Worker-thread tasks (CsrToken, HomePreload, TicketPreload, Orange) go on after this
        // returns; those the main thread waits for are done by then.
        runStartUps(
            context,
            SecurityGuardStartUp(), NetworkStartUp(), DoloresStartUp(), CsrTokenStartUp(), HomePreloadStartUp(),
            ServerTimeStartUp(), TicketPreloadStartUp(), FlutterStartUp(), RouterStartUp(), DebugStartUp(),
            MoimageStartUp(), VideoPlayerStartUp(), RichTextInitStartUp(), OrangeStartUp(), ReporterStartUp(),
            PayStartUp(), PayWebConfigStartUp()
        )
        Log.d("SDKInitializer", "第二阶段：网络相关初始化完成")
    }

    /**
     * Runs the tasks through the start-up framework: each after its dependencies, on the thread it
     * asks for, once per process (the manifest's StartupProvider may have run some already); returns
     * when those the main thread waits for are done, or after StartUpConfig's timeout.
     */
    private fun runStartUps(context: Context, vararg startUps: AndroidStartup) {
        StartupManager.Builder()
            .setConfig(StartUpConfig().getConfig())
            .addAllStartup(startUps.toList())
            .build(context)
            .start()
            .await()
    }
}
