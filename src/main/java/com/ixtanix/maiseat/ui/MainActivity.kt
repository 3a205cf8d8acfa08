/*
 * Hosts the app's navigation. onCreate shows the layout, builds the navigation graph from AppGraph
 * onto the NavHostFragment's controller, and publishes that controller and the fragment manager to
 * ImsNav. The activity also registers itself as the permission launcher producer. It forwards new
 * launch intents to ImsRouter when RiskControlConfigManager does not block them, and passes legacy
 * activity results out to the ActivityResultManager listeners. initFlutterBoost is a static entry
 * point that starts the Flutter engine only while none exists.
 */
package com.ixtanix.maiseat.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.garsavan.basic.manager.ActivityResultLauncherManager
import com.garsavan.basic.manager.IPermissionLauncherProducer
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.activity.ActivityResultManager
import com.idlefish.flutterboost.FlutterBoost
import com.ixtanix.maiseat.startup.FlutterStartUp
import com.ixtanix.maiseat.databinding.ActivityMainBinding
import com.ixtanix.maiseat.graph.AppGraph
import com.ixtanix.maiseat.h5.RiskControlConfigManager
import ui.compat.MultiEventCallback

/**
 * 宿主 Activity：承载 NavHostFragment，启动页为 splashPage，所有页面按路由在此切换。
 */
class MainActivity : AppCompatActivity(), IPermissionLauncherProducer {

    /**
     * Created on first read, which happens at setContentView in onCreate.
     */
    private val binding by lazy { LazyViewInitializer(this, 0).invoke() as ActivityMainBinding }

    /**
     * First read after setContentView, so it is resolved once the content view is in place.
     */
    private val navHostFragment by lazy { LazyViewInitializer(this, 1).invoke() as NavHostFragment }

    /** 页面申请权限用的 Launcher：结果由 MultiEventCallback 通知 ActivityResultLauncherManager 中等待的消费者 */
    override val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), MultiEventCallback(0)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set at the very start of onCreate, before the navigation graph is built, so
        // ActivityResultLauncherManager can reach the launcher registered above.
        ActivityResultLauncherManager.permissionLauncherProducer = this
        // 最先登记、优先级最低：各页面的返回处理都不接手时（主页停在首页）退到后台
        onBackPressedDispatcher.addCallback(onBackPressed = MainTabCallback(this, 2))
        setContentView(binding.root)
        val navController = navHostFragment.navController
        // The graph is assigned before ImsNav receives the controller, so any routing through
        // ImsNav starts from a controller that already has its destinations.
        navController.graph = AppGraph.build(navController)
        // 路由层（ImsNav / ImsRouter / AppNav）都从这里读取导航控制器
        ImsNav.navController = navController
        ImsNav.fragmentManager = supportFragmentManager
    }

    /** 运行中再次唤端（singleTask 收到新 intent）：与冷启动相同，风控放行后交给 ImsRouter */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent)
        // referrer may be null, in which case a null host is passed to the block check.
        if (!RiskControlConfigManager.shouldBlockExternalLaunch(intent, referrer?.host, packageName)) {
            ImsRouter.handleIntent(intent)
        }
    }

    /** 交给各模块登记的结果回调（如 Google Pay 的 991）；回调可在分发中移除自己，故遍历副本 */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityResultManager.activityResults.toList().forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    companion object {
        const val defaultFlag = 0

        /**
         * SDK 就绪后确保 Flutter 引擎与插件已就绪（FlutterStartUp 只会建一次引擎）。
         */
        @JvmStatic
        fun initFlutterBoost() {
            // FlutterStartUp runs with the application from Utils.getApp() only when FlutterBoost
            // has no engine, so calling this again after startup does nothing.
            if (FlutterBoost.instance().engine == null) {
                FlutterStartUp().create(Utils.getApp())
            }
        }
    }
}
