/*
 * Runs deferred UI work for one of two fragments, with the branch picked by mode. Mode 0 selects
 * the first bottom tab of a MainFragment. Every other mode treats the fragment as a SplashFragment
 * and leaves it: it checks that the fragment is still attached, logs the home preload flags,
 * resets navigation to the main page, and then hands the launch intent to the router unless risk
 * control blocks it.
 */
package com.ixtanix.maiseat.ui

import android.util.Log
import com.ixtanix.maiseat.h5.RiskControlConfigManager
import com.ixtanix.maiseat.home.preload.HomeDataPreloader
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.biz.uikit.page.BaseFragment

class DeferredUiTask(
    private val fragment: BaseFragment<*>,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            // Mode 0 needs the fragment to be a MainFragment; any other type makes the cast throw
            // ClassCastException.
            0 -> {
                val binding = (fragment as MainFragment).binding
                // 默认选中首页
                binding.bottomTabBar.selectTab(0, true)
            }
            else -> {
                // Any mode other than 0 lands here, so the fragment must be a SplashFragment.
                val skipText = fragment as SplashFragment
                // 检查 Fragment 是否仍然有效（已添加、未分离且活动存在）
                if (!skipText.isAdded || skipText.activity == null || skipText.isDetached) {
                    Log.w("SplashFragment", "导航回调执行时 Fragment 已不可用，取消导航")
                    // Clears the flag so the splash no longer counts as having navigated when this
                    // run gives up.
                    skipText.navigated = false // 重置导航标志
                    return
                }

                // 记录首页预加载状态
                val homeDone = HomeDataPreloader.homeDone
                val recommendDone = HomeDataPreloader.recommendDone
                Log.d(
                    "HomeDataPreloader",
                    "导航到首页... 预加载状态: 首页数据预加载完成=$homeDone, 推荐数据预加载完成=$recommendDone"
                )
                ImsNav.resetToMainPage()

                val activity = skipText.requireActivity()
                val mainActivity: MainActivity? = if (activity is MainActivity) activity else null
                // When the host activity is not a MainActivity, the reset still happens but no
                // intent is routed.
                if (mainActivity != null) {
                    // 外部唤端被风控拦截时不处理 intent
                    val riskBlocked = RiskControlConfigManager.shouldBlockExternalLaunch(
                        mainActivity.intent,
                        mainActivity.referrer?.host,
                        mainActivity.packageName
                    )
                    if (!riskBlocked) {
                        ImsRouter.handleIntent(mainActivity.intent)
                    }
                }
            }
        }
    }
}
