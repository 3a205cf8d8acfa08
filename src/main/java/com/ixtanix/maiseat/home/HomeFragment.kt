/*
 * Shows the home screen as a two-span grid RecyclerView with banner and artist header items, then
 * a recommend title and recommend cards, all kept in the single homeListAdapter.items list. Three
 * StateFlows of HomeViewModel are collected in initViews. Each header or recommend emission
 * removes its own kind of items from that list and reinserts fresh ones: headers at the front,
 * recommends at the end, while load-more only appends. updateHomeAdaptiveLayout turns the screen
 * width into card and banner widths and the largeScreen flag, which HomeSpanSizeLookup reads to
 * decide spans. The binding, list, collectors and listeners live as long as the fragment rather
 * than its view, so they are set up once and released in onDestroy.
 */
package com.ixtanix.maiseat.home

import android.content.res.Configuration
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.pictures.cornerstone.proxy.LocalKVProxy
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.alibaba.pictures.dolores.time.DispatchFunction
import com.ixtanix.maiseat.home.adapter.HomeAdapter
import com.ixtanix.maiseat.home.bean.HomeBannerLayoutSpec
import com.ixtanix.maiseat.home.databinding.FeatureHomeFragmentBinding
import com.ixtanix.maiseat.home.dialog.UpdateDialogFragment
import com.ixtanix.maiseat.home.preload.HomePosterPreloader
import com.ixtanix.maiseat.home.ui.decoration.HomeRecommendItemDecoration
import com.ixtanix.maiseat.home.util.HomeTrackUtil
import com.ixtanix.maiseat.home.viewmodel.AppUpgradeState
import com.ixtanix.maiseat.home.viewmodel.HomeArtistViewModel
import com.ixtanix.maiseat.home.viewmodel.HomeViewModel
import com.ixtanix.maiseat.home.viewmodel.HomeViewState
import com.ixtanix.maiseat.home.viewmodel.RecommendViewState
import com.ixtanix.maiseat.home.widget.HomeTitleActionRunnable
import com.idlefish.flutterboost.ListenerRemover
import com.idlefish.flutterboost.FlutterBoost
import com.garsavan.alarm.network.ApiPerformanceReporter
import com.garsavan.basic.language.LanguageManager
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.nav.toFlutterPage
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.listener.ILoginStateChangeAdapter
import com.youku.arch.v3.page.state.State
import com.garsavan.uikit.ui.page.pagestate.IPageStateView
import kotlinx.coroutines.launch

@Graph("home")
class HomeFragment : BaseFragment<HomeViewModel>() {
    companion object

    /**
     * Its isInitialized check doubles as the marker that initViews has already built the list;
     * updateHomeAdaptiveLayout and HomeSpanSizeLookup rely on it too.
     */
    internal lateinit var homeListAdapter: HomeAdapter
    /**
     * Created in initViews with two spans; its span cache is invalidated whenever
     * updateHomeAdaptiveLayout detects a layout change.
     */
    private lateinit var homeLayoutManager: GridLayoutManager

    /** 首页 RecyclerView 只允许注册一次间距装饰。*/
    private var itemDecorationAdded = false

    /** 上一次推荐列表适配后的卡片像素宽度。*/
    private var recommendCardWidthPx = 0

    /** 上一次轮播卡片适配后的像素宽度。*/
    private var bannerCardWidthPx = 0

    /** 是否正在加载更多，防止滑动过程中重复触发分页。*/
    private var isLoadingMore = false

    /** 上一次首页布局是否处于大屏适配模式。*/
    private var largeScreen = false

    /** Flutter 侧发送想看状态的订阅句柄。*/
    private var flutterSubscription: ListenerRemover? = null

    /**
     * Stores the state, forwards it to the manager, and returns that state's view as
     * IPageStateView, or null when there is no state view or it is another type; the error branch
     * uses the result to attach a retry button.
     */
    private fun setPageState(state: State): IPageStateView? {
        pageState = state
        pageStateManager.setState(state)
        return pageStateManager.stateView?.getStateView(state) as? IPageStateView
    }

    override val viewModel: HomeViewModel by viewModels()
    private val artistViewModel: HomeArtistViewModel by viewModels()
    /**
     * Lazy on the fragment instance, not on the view, so every later createContentView call
     * returns this same root view.
     */
    val binding by lazy { FeatureHomeFragmentBinding.inflate(layoutInflater) }

    /**
     * Clears the paging flag first so the scroll listener can request pages again after the
     * reload, even if an earlier load-more never reported back.
     */
    fun refreshData() {
        isLoadingMore = false
        viewModel.refreshData()
    }

    /**
     * Both login and logout reload the page, since the home data may differ per account;
     * registered at the end of initViews and removed in onDestroy.
     */
    private val loginStateListener = object : ILoginStateChangeAdapter() {
        override fun onLoginSuccess() {
            LogProxy.d("HomeFragment", "onLoginSuccess")
            refreshData()
        }

        override fun onLogout() {
            LogProxy.d("HomeFragment", "onLogout")
            refreshData()
        }
    }

    override val pageName = "home"

    /** Home draws its own title bar (search and language). */
    override fun shouldShowToolbar() = false

    /** 首页按当前屏幕宽度选用的轮播布局规格。*/
    private var bannerLayoutSpec = HomeBannerLayoutSpec.PHONE_SPEC

    /**
     * Rotation or a window resize changes screenWidthDp, which can switch between phone and
     * large-screen layouts.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateHomeAdaptiveLayout()
    }

    /**
     * Released here rather than when the view is destroyed, because both outlive recreated views
     * just as the binding does.
     */
    override fun onDestroy() {
        super.onDestroy()
        IMSAccount.removeLoginStateListener(loginStateListener)
        flutterSubscription?.remove()
    }

    override fun onResume() {
        super.onResume()

        // 冷启动场景下记录首页可见时间并触发上报
        try {
            // The visible time is recorded and reported only when a begin time above zero exists.
            // The catch keeps a reporting failure from aborting onResume, so the layout update
            // below still runs.
            if (ApiPerformanceReporter.coldStartActive) {
                if (ApiPerformanceReporter.coldStartBeginTime <= 0L) {
                    Log.w(
                        "ApiPerformanceReporter",
                        "\u51b7\u542f\u52a8\u5f00\u59cb\u65f6\u95f4\u672a\u8bb0\u5f55\uff0c\u8df3\u8fc7"
                    )
                } else {
                    ApiPerformanceReporter.pageVisibleTime = System.currentTimeMillis()
                    Log.d(
                        "ApiPerformanceReporter",
                        "\u51b7\u542f\u52a8\u9875\u9762\u53ef\u89c1: pageVisibleTime=" + ApiPerformanceReporter.pageVisibleTime
                    )
                    ApiPerformanceReporter.reportColdStart()
                }
            } else {
                Log.d("ApiPerformanceReporter", "\u975e\u51b7\u542f\u52a8\u573a\u666f\uff0c\u8df3\u8fc7")
            }
        } catch (e: Exception) {
            Log.e("ApiPerformanceReporter", "onHomePageVisible \u5f02\u5e38", e)
        }
        // Runs on every return to the foreground; the early return inside keeps it cheap when
        // nothing changed.
        updateHomeAdaptiveLayout()
    }

    /**
     * Derives widths from the screen width in pixels. If dp_16 resolves to 48px and dp_8 to 24px,
     * a 1080px phone gets cards of 1080 - 96 = 984px, and an 1800px large screen gets two columns
     * of (1800 - 96 - 24) / 2 = 840px. Redraws only when a computed value differs from the cached
     * one.
     */
    private fun updateHomeAdaptiveLayout() {
        // Called from onConfigurationChanged and onResume too; nothing can be applied until
        // initViews has built the adapter and layout manager.
        if (!::homeListAdapter.isInitialized) return
        // At 600dp or wider the large-screen spec and two-column recommend cards are used.
        val isLargeScreen = resources.configuration.screenWidthDp >= 600
        val screenWidthPx = resources.displayMetrics.widthPixels
        // coerceAtLeast(1) keeps the width positive even if the display reports zero pixels.
        val newBannerWidthPx = screenWidthPx.coerceAtLeast(1)
        val newSpec = if (isLargeScreen) {
            HomeBannerLayoutSpec.LARGE_SCREEN_SPEC
        } else {
            HomeBannerLayoutSpec.PHONE_SPEC
        }
        val horizontalPaddingPx = resources.getDimensionPixelSize(R.dimen.dp_16)
        val spacingPx = resources.getDimensionPixelSize(R.dimen.dp_8)
        val newRecommendWidthPx = if (isLargeScreen) {
            ((screenWidthPx - horizontalPaddingPx * 2 - spacingPx) / 2).coerceAtLeast(1)
        } else {
            (screenWidthPx - horizontalPaddingPx * 2).coerceAtLeast(1)
        }
        // Adapter fields are written on every call, so the adapter always holds current values;
        // the comparison below only decides whether to redraw.
        homeListAdapter.apply {
            wideBannerLayout = isLargeScreen
            bannerWidth = screenWidthPx
            cardWidth = newRecommendWidthPx
            bannerOverrideWidth = newBannerWidthPx
            bannerLayoutSpec = newSpec
        }
        if (largeScreen == isLargeScreen &&
            recommendCardWidthPx == newRecommendWidthPx &&
            bannerCardWidthPx == newBannerWidthPx &&
            bannerLayoutSpec == newSpec
        ) {
            return
        }
        // The cache is updated before redrawing, so the next call with the same screen returns
        // early.
        largeScreen = isLargeScreen
        recommendCardWidthPx = newRecommendWidthPx
        bannerCardWidthPx = newBannerWidthPx
        bannerLayoutSpec = newSpec
        LogProxy.d(
            "HomeFragment",
            "updateHomeAdaptiveLayout largeScreen=$largeScreen screenWidthPx=$screenWidthPx recommendCardWidthPx=$newRecommendWidthPx bannerCardWidthPx=$newBannerWidthPx"
        )
        // Span sizes depend on largeScreen and cached span indexes would be stale, item offsets
        // must be recomputed, and every item is rebound with its new width.
        homeLayoutManager.spanSizeLookup.invalidateSpanIndexCache()
        binding.refreshRecyclerView.recyclerView.invalidateItemDecorations()
        homeListAdapter.notifyDataSetChanged()
    }

    /**
     * A fresh event listener is registered each time; the handle is kept so onDestroy can remove
     * it.
     */
    override fun createContentView(inflater: LayoutInflater): View {
        // A view created again replaces the earlier subscription instead of adding a second one.
        flutterSubscription?.remove()
        flutterSubscription = FlutterBoost.instance().addEventListener("artistDetailPageWishStatus", FlutterEventHandler(this, 0))
        return binding.root
    }

    override fun initViews() {
        // Runs before the early return, so each newly created view gets the system bar padding.
        setSystemBarsPadding()
        // binding lives for the whole fragment: a view created again (back from a page opened on
        // top) keeps its list, listeners and collectors, and nothing loads twice.
        if (::homeListAdapter.isInitialized) return

        binding.titleView.apply {
            // The same track item is used for the exposure, posted so it fires after the title
            // view is attached, and for the click.
            val searchBtnDitem = HomeTrackUtil.buildDitemTrack("searchbar", null)
            post { doTrack(searchBtnDitem) }
            setOnSearchClickListener {
                doClick(searchBtnDitem)
                NavigatorProxy.getNavHandler(context).toFlutterPage("search", null).toPage(null)
            }
            setOnLanguageClickListener {
                LanguageManager.toggleLanguage()
            }
        }

        binding.refreshRecyclerView.apply {
            setOnRefreshListener { refreshData() }
            // Two spans: full-width rows take both, and recommend cards take one each in
            // large-screen mode, giving two columns.
            homeLayoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = HomeSpanSizeLookup(this@HomeFragment)
            }
            setLayoutManager(homeLayoutManager)
            homeListAdapter = HomeAdapter(this@HomeFragment, artistViewModel)
            setAdapter(homeListAdapter)
            // Together with the early return above, this guard keeps the spacing decoration from
            // being added twice to the same RecyclerView.
            if (!itemDecorationAdded) {
                recyclerView.addItemDecoration(HomeRecommendItemDecoration(homeListAdapter))
                itemDecorationAdded = true
            }
        }
        // The first layout calculation; from here on, onConfigurationChanged and onResume also
        // pass the adapter check.
        updateHomeAdaptiveLayout()

        homeListAdapter.itemClickListener = { _ -> }

        binding.refreshRecyclerView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger paging.
                if (dy <= 0) return
                // GridLayoutManager extends LinearLayoutManager, so the cast succeeds for the grid
                // set above.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                // With 20 items, paging starts once the last visible position reaches 17, that is,
                // within the last three positions. The request can repeat until the LoadingMore
                // emission sets isLoadingMore.
                val visibleItemCount = totalItemCount - 3
                if (!isLoadingMore && lastVisibleItem >= visibleItemCount) {
                    viewModel.loadMoreRecommendData()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once scrolling stops, posters for the items now on screen are preloaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止后补预加载可见区域图片
                    HomePosterPreloader.preloadVisiblePosters(recyclerView)
                }
            }
        })

        // Collects on the fragment lifecycle, not the view lifecycle, so collection survives view
        // recreation and ends when the fragment is destroyed.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                LogUtils.d("Start collecting ${this@HomeFragment} ${Lifecycle.State.CREATED}...")
                viewModel.homeStateFlow.collect { homeViewState ->
                    when (homeViewState) {
                        is HomeViewState.Success -> {
                            hideLoadingDialog()
                            setPageState(State.SUCCESS)
                            binding.refreshRecyclerView.setRefreshing(false)
                            binding.contentContainer.visibility = View.VISIBLE
                            binding.titleView.apply {
                                // The title runnable is posted only when the title is not yet
                                // expanded and the stored flag is false; expanded is set first so
                                // a repeated Success does not post it again.
                                if (!expanded && !LocalKVProxy.getBoolean("language_guide_anim_played", false)) {
                                    expanded = true
                                    post(HomeTitleActionRunnable(this, 0))
                                }
                            }

                            val data = homeViewState.data
                            val list = homeListAdapter.items
                            // Items matched by DispatchFunction(3) are removed, then the new
                            // banner and artist items are inserted at index 0 in that order, so
                            // the items left behind stay after the headers. Headers that come back
                            // empty are simply not re-added.
                            list.removeAll { DispatchFunction(3)(it) == true }
                            val newHeaderItems = mutableListOf<HomeAdapter.HomeItem>()
                            val bannerList = data.bannerList
                            if (!bannerList.isNullOrEmpty()) {
                                newHeaderItems.add(HomeAdapter.HomeItem.BannerItem(bannerList))
                            }
                            val artistList = data.artistList
                            if (!artistList.isNullOrEmpty()) {
                                newHeaderItems.add(HomeAdapter.HomeItem.ArtistItem(artistList))
                            }
                            list.addAll(0, newHeaderItems)
                            homeListAdapter.notifyDataSetChanged()
                        }

                        is HomeViewState.Error -> {
                            hideLoadingDialog()
                            // With nothing on screen, a full-page no-network state with a retry
                            // button replaces the content; with content already shown, only a
                            // toast appears and the list stays.
                            if (homeListAdapter.items.isEmpty()) {
                                binding.contentContainer.visibility = View.INVISIBLE
                                setPageState(State.NO_NETWORK)?.let { stateView ->
                                    getTextByResId(com.garsavan.resource.maiseat.R.string.common_retry)?.let { retryText ->
                                        stateView.setOnRetryClickListener(
                                            retryText,
                                            RetryClickListener(this@HomeFragment)
                                        )
                                    }
                                }
                            } else {
                                ToastUtil.showErrorToast(getTextByResId(com.garsavan.resource.maiseat.R.string.common_DEFAULT_ERROR))
                            }
                            binding.refreshRecyclerView.setRefreshing(false)
                        }

                        is HomeViewState.Loading -> {
                            // The blocking loading dialog appears only on an empty list; a
                            // pull-to-refresh over existing content keeps the list visible.
                            if (homeListAdapter.items.isEmpty()) {
                                binding.contentContainer.visibility = View.INVISIBLE
                                showLoadingDialog()
                            }
                        }

                        else -> {
                            // Any other state just clears both loading indicators.
                            hideLoadingDialog()
                            binding.refreshRecyclerView.setRefreshing(false)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                LogUtils.d("Start collecting ${this@HomeFragment} ${Lifecycle.State.CREATED}...")
                viewModel.appUpgradeStateFlow.collect { appUpgradeState ->
                    when (appUpgradeState) {
                        is AppUpgradeState.Success -> {
                            val data = appUpgradeState.data
                            // return@collect skips only this emission; the collector keeps running
                            // for later upgrade states.
                            if (data == null || !data.isShowUpdateDialog()) return@collect
                            val fm = childFragmentManager
                            // Showing after the state is saved would throw, and the tag check
                            // stops a repeated emission from stacking a second dialog. runCatching
                            // keeps a failed show from ending the collector.
                            if (fm.isStateSaved || fm.findFragmentByTag("UpdateDialogFragment") != null) return@collect
                            val dialog = UpdateDialogFragment().apply {
                                arguments = bundleOf("AppUpgrade" to data)
                            }
                            runCatching {
                                dialog.show(fm, "UpdateDialogFragment")
                            }.onFailure { it.printStackTrace() }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                LogUtils.d("Start collecting ${this@HomeFragment} ${Lifecycle.State.CREATED}...")
                viewModel.recommendStateFlow.collect { recommendState ->
                    when (recommendState) {
                        is RecommendViewState.Success -> {
                            hideLoadingDialog()
                            binding.refreshRecyclerView.setRefreshing(false)
                            isLoadingMore = false
                            val data = recommendState.data
                            val list = homeListAdapter.items
                            // Items matched by DispatchFunction(2) are removed and the new page is
                            // appended after whatever remains. The title carrying
                            // recommendState.total is added only when data is not empty, so an
                            // empty result leaves neither title nor cards.
                            list.removeAll { DispatchFunction(2)(it) == true }
                            if (data.isNotEmpty()) {
                                list.add(HomeAdapter.HomeItem.RecommendTitleItem(recommendState.total))
                            }
                            list.addAll(data.map { HomeAdapter.HomeItem.RecommendItem(it) })
                            // After the full rebind, the poster work is posted so it runs once the
                            // RecyclerView has handled this change.
                            homeListAdapter.notifyDataSetChanged()
                            // 推荐数据更新后，预热后续项并补预加载可见项
                            binding.refreshRecyclerView.post(HomePosterRunnable(recommendState, this@HomeFragment))
                        }

                        is RecommendViewState.LoadMoreSuccess -> {
                            // Pages are only appended, with no title. startPosition is read before
                            // addAll: with 12 items and 10 new ones, notifyItemRangeInserted(12,
                            // 10) animates just the new rows.
                            isLoadingMore = false
                            val moreData = recommendState.data
                            val list = homeListAdapter.items
                            val startPosition = list.size
                            val newItems = moreData.map { HomeAdapter.HomeItem.RecommendItem(it) }
                            list.addAll(newItems)
                            homeListAdapter.notifyItemRangeInserted(startPosition, newItems.size)
                        }

                        is RecommendViewState.Error -> {
                            hideLoadingDialog()
                            binding.refreshRecyclerView.setRefreshing(false)
                            isLoadingMore = false
                        }

                        is RecommendViewState.LoadingMore -> isLoadingMore = true

                        is RecommendViewState.Loading -> {}
                        else -> {
                            hideLoadingDialog()
                            binding.refreshRecyclerView.setRefreshing(false)
                            isLoadingMore = false
                        }
                    }
                }
            }
        }

        // Registered after the collectors are running, so the states that the loads below emit are
        // already being observed.
        IMSAccount.addLoginStateListener(loginStateListener)
        viewModel.loadSiteConfig()
        viewModel.loadAppUpgrade()
        // Starts the header and recommend loads that feed the collectors above.
        refreshData()
    }


    /**
     * Holds the state that was just rendered; it is only built in the Success branch, so the cast
     * in run holds.
     */
    private class HomePosterRunnable(
        val recommendState: RecommendViewState,
        val fragment: HomeFragment
    ) : Runnable {
        override fun run() {
            // Preloads posters for the whole new page, then for the items currently visible in the
            // list.
            HomePosterPreloader.preloadRecommendPoster(
                (recommendState as RecommendViewState.Success).data,
                false
            )
            HomePosterPreloader.preloadVisiblePosters(fragment.binding.refreshRecyclerView.recyclerView)
        }
    }

    private class RetryClickListener(private val fragment: HomeFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Retry runs the same full reload as pull-to-refresh.
            fragment.refreshData()
        }
    }

    /**
     * Returns 2 (full width) for every position except RecommendItem in large-screen mode, which
     * gets 1. With large screen and items [Banner, Title, R1, R2, R3], Banner and Title fill rows,
     * R1 and R2 share a row, and R3 sits alone in the left column.
     */
    private class HomeSpanSizeLookup(private val fragment: HomeFragment) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            if (!fragment.largeScreen) return 2
            // Layout can ask for spans before the adapter exists or with a position outside the
            // list; both fall back to full width.
            if (!fragment::homeListAdapter.isInitialized) return 2

            val list = fragment.homeListAdapter.items
            if (position < 0 || position >= list.size) return 2

            return when (list[position]) {
                is HomeAdapter.HomeItem.RecommendItem -> 1

                else -> 2
            }
        }
    }
}
