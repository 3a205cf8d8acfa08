/*
 * Implements three callbacks in one function object, and mode decides what target and arg must be.
 * Mode 0 handles a bottom tab click on a MainFragment: it records a page view when the tab
 * changes, and it scrolls and refreshes the home list when tab 0 is tapped again. Mode 1 switches
 * the pager and then posts DelayedTabSelectRunnable. Every other mode handles back presses for
 * MainActivity. A target or arg of the wrong type throws ClassCastException.
 */
package com.ixtanix.maiseat.ui

import androidx.activity.OnBackPressedCallback
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.ixtanix.maiseat.home.HomeFragment
import com.garsavan.datas.trace.ExploreEventManager
import com.ixtanix.maiseat.ui.UiEvent

/**
 * [MainFragment] 底部 Tab 点击与 [MainActivity] 返回键回调的合并实现，按构造时传入的 [mode] 分支执行。
 */
class MainTabCallback(
    private val target: Any,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val pos = arg as Int
                val fragment = target as MainFragment
                // Positions other than 0, 1 and 2 match no branch and do nothing.
                when (pos) {
                    1 -> {
                        // The page view is recorded only when arriving from another tab, so
                        // tapping tab 1 again records nothing. The comparison runs before
                        // setCurrentItem, so currentItem still holds the previous tab here.
                        if (fragment.binding.viewPager.currentItem != 1) {
                            // 页面曝光
                            MainFragment.replaceCurrentPage(MainFragment.pageNameForTab(pos))
                            ExploreEventManager.trackPageView(MainFragment.pageNameForTab(pos), MainFragment::class.java.simpleName, emptyMap<String, String>())
                        }
                        // Passing false for smoothScroll jumps straight to the page without
                        // animating through the pages in between.
                        fragment.binding.viewPager.setCurrentItem(1, false)
                    }
                    2 -> {
                        if (fragment.binding.viewPager.currentItem != 2) {
                            // 页面曝光
                            MainFragment.replaceCurrentPage(MainFragment.pageNameForTab(pos))
                            ExploreEventManager.trackPageView(MainFragment.pageNameForTab(pos), MainFragment::class.java.simpleName, emptyMap<String, String>())
                        }
                        fragment.binding.viewPager.setCurrentItem(2, false)
                    }
                    0 -> {
                        if (fragment.binding.viewPager.currentItem == 0) {
                            // 仅当 Fragment 已挂载且 view 存在时才滚动并刷新
                            val homeFragment = fragment.adapter?.fragments?.getOrNull(0) as? HomeFragment
                            if (homeFragment != null) {
                                if (homeFragment.isAdded && homeFragment.view != null) {
                                    homeFragment.binding.refreshRecyclerView.recyclerView.smoothScrollToPosition(0)
                                    // The list scrolls to the top and shows the refresh indicator
                                    // before refreshData starts the reload.
                                    homeFragment.binding.refreshRecyclerView.setRefreshing(true)
                                    homeFragment.refreshData()
                                } else {
                                    LogProxy.w("HomeFragment", "Fragment 未完全初始化，跳过 scrollToTopAndRefresh")
                                }
                            }
                        } else {
                            MainFragment.replaceCurrentPage(MainFragment.pageNameForTab(pos))
                            ExploreEventManager.trackPageView(MainFragment.pageNameForTab(pos), MainFragment::class.java.simpleName, emptyMap<String, String>())
                        }
                        // This loading check runs whether tab 0 was tapped again or switched to.
                        val globalViewModel = fragment.viewModel
                        val isLoading = globalViewModel.loadingFlow.value
                        if (isLoading) {
                            fragment.handleTabSelected()
                            fragment.binding.bottomTabBar.dispatch(UiEvent(UiEvent.HOME_REFRESHING))
                        }
                        fragment.binding.viewPager.setCurrentItem(0, false)
                    }
                }
            }
            1 -> {
                val index = arg as Int
                val fragment = target as MainFragment
                // 先切换页面，再 post 后续的 Tab 处理
                fragment.binding.viewPager.setCurrentItem(index, false)
                // The posted runnable runs on a later message, after the pager change above.
                fragment.binding.bottomTabBar.post(DelayedTabSelectRunnable(fragment, index, 1))
            }
            else -> {
                val callback = arg as OnBackPressedCallback
                val activity = target as MainActivity
                // 位于任务栈根部时退到后台而不是结束
                if (activity.isTaskRoot) {
                    activity.moveTaskToBack(false)
                } else {
                    // Disabling this callback makes the dispatcher skip it and pass the press to
                    // the next enabled callback, or to the default behaviour. Without this, the
                    // call would land back here. The callback is turned on again right after so
                    // later presses still reach it.
                    callback.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                    callback.isEnabled = true
                }
            }
        }
    }
}
