package com.ixtanix.maiseat.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.adapter.MainFragmentAdapter
import com.ixtanix.maiseat.databinding.FragmentMainBinding
import com.ixtanix.maiseat.home.HomeFragment
import com.garsavan.basic.nav.FragmentInterface
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.PageInfo
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.biz.uikit.page.NormalBaseFragment
import com.garsavan.datas.trace.ExploreEventManager
import com.garsavan.plugin.router.IFlutterRouter
import com.garsavan.plugin.router.RouterPlugin
import com.garsavan.profile.ProfileFragment
import com.garsavan.ticket.tab.TicketFragment
import kotlinx.coroutines.launch

@Graph("mainPage")
class MainFragment : NormalBaseFragment(), FragmentInterface, IFlutterRouter {

    companion object {
        const val homeIndex = 0

        /**
         * Any index outside 0..2 maps to an empty page name.
         */
        fun pageNameForTab(position: Int): String = when (position) {
            com.ixtanix.maiseat.ui.MainFragment.Companion.homeIndex -> "home"
            1 -> "ticketBag"
            2 -> "userCenter"
            else -> ""
        }

        /**
         * Keeps the stack depth fixed when switching tabs: the top entry is swapped. An empty
         * stack ends with one entry.
         */
        fun replaceCurrentPage(pageName: String) {
            val info = PageInfo(pageName, pageName)
            // Replace current page
            if (ImsNav.routeStack.isNotEmpty()) {
                ImsNav.routeStack.pop()
            }
            ImsNav.routeStack.add(info)
        }
    }

    val binding: FragmentMainBinding by lazy { LazyViewInitializer(this, 2).invoke() as FragmentMainBinding }

    var adapter: MainFragmentAdapter? = null

    override fun onEvent(requestCode: String) {
        setFragmentResultListener(requestCode) { _, bundle ->
            val BUNDLE_KEY = "bundle_key"

            // getInt returns 0 when the key is absent, so a missing key and index 0 both leave the
            // current tab unchanged.
            bundle.getInt(BUNDLE_KEY).takeIf { it != 0 }?.let {
                binding.viewPager.setCurrentItem(it, false)
                // Posted so the tab bar is updated after setCurrentItem has returned.
                binding.bottomTabBar.post { binding.bottomTabBar.selectTab(it) }
            }
        }
    }

    override fun handleRoute(
        index: Int
    ) {
        binding.viewPager.setCurrentItem(index, false)
        binding.bottomTabBar.post { binding.bottomTabBar.selectTab(index) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as owner removes the callback when its lifecycle is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Trace Navigation to Tab pages
        ExploreEventManager
            .trackPageView(pageNameForTab(binding.bottomTabBar.selectedIndex), javaClass.simpleName, emptyMap())

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /** 主页是 Tab 容器：无标题栏（各 Tab 页自带） */
    override fun shouldShowToolbar() = false

    override fun createContentView(inflater: LayoutInflater): View {
        pageStateManager.setStateViewEnable(false)
        return binding.root
    }

    override fun initViews() {
        ImsNav.setNavListener(MainTabCallback(this, 1))
        RouterPlugin.setFragment( this)

        // binding lives as long as the fragment: a view created again (back from a page opened on
        // top) keeps the tabs set up the first time, with the tab, tab bar and pages the user left.
        adapter?.let {
            // The pager adds its pages to childFragmentManager without a container and puts a
            // page's view into its holder only when the holder is bound or attached. The pages'
            // views were created again with this one, but the pager kept its holders attached, so
            // they are bound again to take the new views.
            it.notifyDataSetChanged()
            return
        }
        adapter = MainFragmentAdapter(this)
        adapter?.fragments?.add(HomeFragment())
        adapter?.fragments?.add(TicketFragment())
        adapter?.fragments?.add(ProfileFragment())

        binding.viewPager.apply {
            // The pager does not restore its own position, and swipes are off, so pages change
            // only through the tab bar and routes.
            isSaveEnabled = false
            isUserInputEnabled = false
            (getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(4)
        }

        // 默认选中首页（在设置监听前执行，不触发首页的再次选中刷新）
        DeferredUiTask(this, 0).run()
        binding.bottomTabBar.onTabSelectedListener = MainTabCallback(this, 0)
        binding.viewPager.adapter = adapter

        val loadingFlow = viewModel.loadingFlow
        val minActiveState = Lifecycle.State.STARTED
        // Collect while the fragment is at least STARTED
        lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarts on each return to STARTED.
            repeatOnLifecycle(minActiveState) {
                LogUtils.a("Start collecting ${this@MainFragment} $minActiveState...")
                loadingFlow.collect {
                    // Scrolls to top only while the home page is showing and the flow emits true.
                    if (binding.viewPager.currentItem == homeIndex && it) {
                        binding.bottomTabBar.scrollToTop {}
                    }
                }
            }
        }

        // Posted so the route stack records the tab that is selected once setup has finished.
        binding.viewPager.post {
            replaceCurrentPage(pageNameForTab(binding.bottomTabBar.selectedIndex))
        }
    }

    fun handleTabSelected() {
        lifecycleScope.launch {
            handleTabSelectedTask(this@MainFragment)
        }
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // 1. 如果当前不在首页，则跳转到首页
            if (binding.viewPager.currentItem != homeIndex) {
                // 2. 通过Tab控件选中首页
                binding.bottomTabBar.selectTab(homeIndex, true)
            }
            // 3. 如果已经在首页，则交给 Activity 的返回处理（MainTabCallback 模式 2：退到后台）
            else {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

}

/**
 * 通知各 Tab 页 Tab 已切换（GlobalViewModel.messageFlow）。
 */
suspend fun handleTabSelectedTask(fragment: MainFragment) {
    fragment.viewModel.messageFlow.emit(true)
}
