/*
 * Shows the splash page, makes sure the shared SDKInitializer state reaches its finished value,
 * and then schedules navigation no sooner than 1500 ms after the fragment object was built.
 * onResume reads SDKInitializer.initGeneration. At 2 it calls navigateToMain, and at 1 it only
 * logs. Otherwise it runs initialization synchronously on the calling thread and then invokes a
 * SplashFragmentAction as the completion callback. The navigated flag limits scheduling to once
 * per fragment instance, and the delayed step is a DeferredUiTask posted to the main looper.
 */
package com.ixtanix.maiseat.ui

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ixtanix.maiseat.R
import com.ixtanix.maiseat.databinding.FragmentSplashBinding
import com.ixtanix.maiseat.util.SDKInitializer
import com.ixtanix.maiseat.viewmodel.SplashViewModel
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.nav.Graph
import com.garsavan.biz.uikit.page.BaseFragment

@Graph("splashPage")
class SplashFragment : BaseFragment<SplashViewModel>() {

    private val binding by lazy { SplashFragmentAction(this, 1).invoke() as FragmentSplashBinding }

    // 状态管理
    var navigated = false
    /**
     * Captured when the instance is constructed, not when it becomes visible, so time spent before
     * onResume counts toward the minimum.
     */
    private val startTime = System.currentTimeMillis()

    override val viewModel: SplashViewModel by viewModels()

    override fun shouldShowToolbar() = false

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    override fun initViews() {
        Log.d("SplashFragment", "SplashFragment setupViews - 启动页初始化")
    }

    override fun reportPageEnter() {
    }

    override fun reportPageExit() {
    }

    companion object {
        const val STATE_IDLE = 0
    }

    // ====================== 导航处理 ======================

    fun navigateToMain() {
        // navigated is set before the post, so any later call returns here even while the delayed
        // task is still pending.
        if (navigated) {
            Log.d("SplashFragment", "已经在导航中，跳过重复导航")
            return
        }
        navigated = true
        
        Log.d("SplashFragment", "开始导航到目标页面...")
        val currentTime = System.currentTimeMillis()
        val rtime = currentTime - startTime
        // 启动页至少显示 1500ms
        val delayTime = if (rtime < 1500L) {
            1500L - rtime
        } else {
            0L
        }
        
        Log.d("SplashFragment", "启动页已显示 ${rtime}ms，剩余等待时间 ${delayTime}ms")
        
        // 延迟导航
        Handler(Looper.getMainLooper()).postDelayed(DeferredUiTask(this, 1), delayTime)
    }



    /**
     * 初始化启动页，包括SDK初始化和页面跳转
     */
    // ====================== 生命周期方法 ======================

    override fun onResume() {
        super.onResume()

        // 只有在未导航时才执行初始化
        if (!navigated) {
            // 清除语言缓存
            Log.d("LanguageUtil", "清除语言缓存")
            LanguageUtil.cachedLanguage = null

            // 检查SDK初始化
            val sdkInitializer = SDKInitializer
            when (SDKInitializer.initGeneration) {
                2 -> {
                    // SDK已初始化完成，直接导航
                    Log.d("SplashFragment", "✅ SDK已初始化完成，直接导航")
                    navigateToMain()
                }

                1 -> {
                    // SDK初始化中，避免重复调用
                    Log.w("SplashFragment", "⏳ SDK正在初始化中，本次调用被忽略，等待初始化完成")
                }

                else -> {
                    // 开始SDK初始化
                    Log.d("SplashFragment", "🚀 开始SDK初始化...")
                    val context = requireContext()
                    val onInitComplete: () -> Unit = { SplashFragmentAction(this, 0).invoke() }
                    // Only value 0 reaches this inner check, since the outer when already took 1
                    // and 2; any value outside 0 to 2 matches no branch and nothing runs.
                    when (SDKInitializer.initGeneration) {
                        0 -> {
                            Log.d("SDKInitializer", "开始完整SDK初始化...")
                            // The state moves to 1 before any work, so an overlapping onResume
                            // takes the in-progress branch; the callback sits on the shared object
                            // and is cleared after it runs.
                            SDKInitializer.initGeneration = 1
                            SDKInitializer.pendingCallback = onInitComplete
                            try {
                                // The flag lets a later run skip base SDK setup that an earlier
                                // run already completed.
                                if (!SDKInitializer.baseSdksInitialized) {
                                    SDKInitializer.initBaseSdks(context)
                                    SDKInitializer.baseSdksInitialized = true
                                }
                                sdkInitializer.initSdks(context)
                                Log.d("SDKInitializer", "所有SDK初始化完成")
                                SDKInitializer.initGeneration = 2
                                SDKInitializer.pendingCallback?.invoke()
                                SDKInitializer.pendingCallback = null
                            } catch (e: Exception) {
                                // 出错时也标记为完成，保证页面能继续跳转
                                Log.e("SDKInitializer", "SDK初始化过程中发生错误", e)
                                SDKInitializer.initGeneration = 2
                                SDKInitializer.pendingCallback?.invoke()
                                SDKInitializer.pendingCallback = null
                            }
                        }

                        1 -> {
                            Log.w("SDKInitializer", "SDK正在初始化中，本次调用将被忽略。请等待初始化完成后再调用相关功能")
                        }

                        2 -> {
                            Log.d("SDKInitializer", "SDK已初始化完成，直接执行回调")
                            onInitComplete()
                        }
                    }
                }
            }

        } else {
            Log.d("SplashFragment", "正在导航中，跳过重复处理")
        }
    }

}
