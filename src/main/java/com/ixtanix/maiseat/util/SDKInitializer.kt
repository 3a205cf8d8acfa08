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
import com.ixtanix.maiseat.ui.widget.MaiSeatLoadingViewProvider
import com.garsavan.common.manager.ServerTimeManager
import com.garsavan.common.security.SecurityGuardComUtils
import com.garsavan.ticket.cache.TicketCacheManager
import com.garsavan.uikit.ui.widget.HKTLoadingDialog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * SDK 分阶段初始化。
 */
object SDKInitializer : CoroutineScope {

    /** 协程作用域：主线程 + SupervisorJob */
    private val scopeContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * Volatile, so a value written on one thread is seen by others. generation can only be changed
     * inside this object.
     */
    @Volatile
    var generation: Int = 0; private set

    @Volatile
    var initialized: Boolean = false

    @Volatile
    var pendingAction: (() -> Unit)? = null

    /**
     * Launches default to the main thread. With SupervisorJob, a failed child does not cancel the
     * scope or its other children.
     */
    override val coroutineContext: CoroutineContext
        get() = scopeContext

    // ═════════════════════════════════════════════════════════
    // 第一阶段：基础框架初始化
    // ═════════════════════════════════════════════════════════

    fun initPhase1(context: Context) {
        Log.d("SDKInitializer", "第一阶段：基础框架初始化开始")
        UtilsStartUp().create(context)
        CornerstoneStartUp().create(context)
        ProviderStartUp()
        // 设置全局加载框视图提供者
        HKTLoadingDialog.defaultProvider = MaiSeatLoadingViewProvider()
        H5ContainerStartUp().create(context)
        CrashStartUp().create(context)
        Log.d("SDKInitializer", "第一阶段：基础框架初始化完成")
    }

    // ═════════════════════════════════════════════════════════
    // 第二阶段：网络相关初始化
    // ═════════════════════════════════════════════════════════

    fun initPhase2_Network(context: Context) {
        Log.d("SDKInitializer", "第二阶段：网络相关初始化开始")
        SecurityGuardStartUp()
        // The security guard is set up before the network stack is created.
        SecurityGuardComUtils.initOpenSecurityGuard(context)
        NetworkStartUp().create(context)
        DoloresStartUp().create(context)

        // This block runs on IO alongside the rest of phase 2, so the completion log below does
        // not mean these tasks have finished.
        launch(Dispatchers.IO) {
            // Steps in this block run in order: token, home preload, server time sync, then ticket
            // cache preload.
            CsrTokenStartUp().create(context)
            HomePreloadStartUp().create(context)
            ServerTimeStartUp()
            // 同步服务器时间
            ServerTimeManager.syncServerTime()
            val ticketPreload = TicketPreloadStartUp()
            // 预加载票务缓存
            TicketCacheManager.preload { ticketPreload.onPreloadFinished() }
        }
        FlutterStartUp().create(context)
        RouterStartUp().create(context)
        DebugStartUp().create(context)
        MoimageStartUp().create(context)
        VideoPlayerStartUp().create(context)
        RichTextInitStartUp().create(context)
        OrangeStartUp().create(context)
        ReporterStartUp()
        PayStartUp().create(context)
        PayWebConfigStartUp().create(context)
        Log.d("SDKInitializer", "第二阶段：网络相关初始化完成")
    }
}
