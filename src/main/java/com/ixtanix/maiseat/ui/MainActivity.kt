package com.ixtanix.maiseat.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.utils.blankj.Utils
import com.idlefish.flutterboost.FlutterBoost
import com.ixtanix.maiseat.startup.FlutterStartUp
import com.ixtanix.maiseat.databinding.ActivityMainBinding
import com.ixtanix.maiseat.graph.AppGraph

/**
 * 宿主 Activity：承载 NavHostFragment，启动页为 splashPage，所有页面按路由在此切换。
 */
class MainActivity : AppCompatActivity() {

    private val binding by lazy { LazyViewInitializer(this, 0).invoke() as ActivityMainBinding }

    private val navHostFragment by lazy { LazyViewInitializer(this, 1).invoke() as NavHostFragment }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val navController = navHostFragment.navController
        navController.graph = AppGraph.build(navController)
        // 路由层（ImsNav / ImsRouter / AppNav）都从这里读取导航控制器
        ImsNav.navController = navController
        ImsNav.fragmentManager = supportFragmentManager
    }

    companion object {
        const val defaultFlag = 0

        /**
         * SDK 就绪后确保 Flutter 引擎与插件已就绪（FlutterStartUp 只会建一次引擎）。
         */
        @JvmStatic
        fun initFlutterBoost() {
            if (FlutterBoost.instance().engine == null) {
                FlutterStartUp().create(Utils.getApp())
            }
        }
    }
}
