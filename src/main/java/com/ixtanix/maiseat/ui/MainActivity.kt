package com.ixtanix.maiseat.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.garsavan.basic.nav.ImsNav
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
    }
}
