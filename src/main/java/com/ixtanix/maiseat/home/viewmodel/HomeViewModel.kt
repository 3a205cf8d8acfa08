/*
 * Drives the home screen. Coroutines in viewModelScope fetch home content, a paged list of
 * recommended items, app-upgrade info and site configuration through Dolores requests, then
 * publish results on three shared flows or as warning-toast events. The first home load and the
 * first recommend load each try once to take data from HomeDataPreloader, waiting up to three
 * seconds, and use the network after that. refreshData runs the home load, then resets paging and
 * reloads recommendations in order. loadMoreRecommendData advances currentPage, and the page is
 * rolled back on failure. Upgrade and site-config failures are only logged, and site config is
 * saved as JSON in shared preferences.
 */
package com.ixtanix.maiseat.home.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.dolores.Dolores
import com.ixtanix.maiseat.home.bean.HomeDataBean
import com.ixtanix.maiseat.home.bean.RecommendDataBean
import com.ixtanix.maiseat.home.interceptor.HomeRequestInterceptor
import com.ixtanix.maiseat.home.preload.HomeDataPreloader
import com.ixtanix.maiseat.home.repo.HomeRepository
import com.ixtanix.maiseat.home.request.AppUpgradeRequest
import com.ixtanix.maiseat.home.request.HomeRequest
import com.ixtanix.maiseat.home.request.RecommendRequest
import com.ixtanix.maiseat.home.request.SiteConfigRequest
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.SPUtils
import com.garsavan.common.config.AppUpgrade
import com.garsavan.common.config.SiteConfigBean
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.configure
import com.garsavan.network.configureSite
import com.garsavan.network.execute
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import com.garsavan.uikit.architecture.mvi.SingleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * 首页 ViewModel
 */
class HomeViewModel : AbstractMviViewModel() {

    /**
     * 首页仓库
     */
    private val homeRepositoryLazy: Lazy<HomeRepository> = lazy { HomeRepository() }

    /**
     * 页面状态流
     */
    private val _homeStateFlow = MutableSharedFlow<HomeViewState>()
    /**
     * These flows are built with default arguments, so they keep no replay and no buffer. emit
     * suspends until current collectors take the value, and a state emitted while nothing collects
     * is dropped, so the UI has to be collecting before loads start to see them.
     */
    private val _recommendStateFlow = MutableSharedFlow<RecommendViewState>()
    private val _appUpgradeStateFlow = MutableSharedFlow<AppUpgradeState>()
    val homeStateFlow: SharedFlow<HomeViewState> = _homeStateFlow
    val recommendStateFlow: SharedFlow<RecommendViewState> = _recommendStateFlow
    val appUpgradeStateFlow: SharedFlow<AppUpgradeState> = _appUpgradeStateFlow

    /**
     * 首页是否已经检查过预加载缓存（之后直接发起网络请求）
     */
    private var homeDataLoaded = false

    /**
     * Set after the first refresh checks the recommend preload, whether or not that gave data, so
     * every later refresh goes to the network.
     */
    private var recommendDataLoaded = false

    /**
     * 当前推荐页码
     */
    private var currentPage = 1

    /**
     * 推荐数据是否还有下一页
     */
    private var recommendHasNext = true

    /**
     * 内部方法：刷新首页数据（返回是否成功）
     */
    private suspend fun refreshHomeDataInternal(): Boolean {
        return try {
            _homeStateFlow.emit(HomeViewState.Loading)
            // 首次加载时先检查是否有预加载的缓存数据
            if (!homeDataLoaded) {
                // Preloaded data is cleared on read, so this path can succeed only once.
                // homeDataLoaded is set in both branches so later refreshes skip the check.
                val preloaded = tryGetPreloadedHomeData()
                if (preloaded != null) {
                    LogProxy.d("HomeDataPreloader", "使用预加载缓存的首页数据")
                    homeDataLoaded = true
                    _homeStateFlow.emit(HomeViewState.Success(preloaded))
                    return true
                }
                homeDataLoaded = true
                LogProxy.d("HomeDataPreloader", "预加载缓存为空，发起网络请求")
            }
            // 确保仓库已初始化
            homeRepositoryLazy.value
            // 创建请求
            val request = HomeRequest()
            val result: HomeDataBean? = Dolores.with(request)
                .setRequestInterceptor(HomeRequestInterceptor())
                .configure()
                .execute(null)
            // A null body counts as failure and the caller only gets false; unlike the exception
            // branches, no toast is sent here.
            if (result != null) {
                _homeStateFlow.emit(HomeViewState.Success(result))
                true
            } else {
                _homeStateFlow.emit(HomeViewState.Error)
                false
            }
        } catch (e: DoloresResponseFailException) {
            _homeStateFlow.emit(HomeViewState.Error)
            // Shows the business message from the failed response when present, else a fixed
            // fallback text. This catch sits before the generic Exception branch so that message
            // is not lost to it.
            sendEvent(SingleEvent.WarningToast(e.bizReturnMessage ?: "获取数据失败"))
            false
        } catch (e: Exception) {
            _homeStateFlow.emit(HomeViewState.Error)
            sendEvent(SingleEvent.WarningToast("网络异常，请稍后重试"))
            false
        }
    }

    /**
     * 请求应用更新信息（静默处理错误）
     */
    fun loadAppUpgrade() {
        // Fire-and-forget: a null result emits nothing and failures are only logged, so
        // appUpgradeStateFlow only ever receives Success.
        viewModelScope.launch {
            try {
                LogProxy.d("HomeViewModel", "开始请求应用更新信息")
                // 确保仓库已初始化
                homeRepositoryLazy.value
                // 创建请求
                val request = AppUpgradeRequest()
                // 发起请求
                val result: AppUpgrade? = Dolores.with(request).configure().execute(null)

                if (result != null) {
                    LogProxy.d("HomeViewModel", "应用更新信息加载成功: $result")
                    _appUpgradeStateFlow.emit(AppUpgradeState.Success(result))
                } else {
                    LogProxy.w("HomeViewModel", "应用更新信息返回为空")
                }
            } catch (e: DoloresResponseFailException) {
                // 更新接口失败静默处理，不影响用户
                LogProxy.e("HomeViewModel", "应用更新接口失败: ${e.bizReturnMessage}")
            } catch (e: Exception) {
                LogProxy.e("HomeViewModel", "应用更新网络异常: ${Log.getStackTraceString(e)}")
            }
        }
    }

    /**
     * 加载更多推荐演出数据
     */
    fun loadMoreRecommendData() {
        // Paging stops once the last response or the preload reported hasNext as anything other
        // than true.
        if (!recommendHasNext) return

        // The page moves forward before the request so loadRecommendDataInternal reads the new
        // value, and every failure path there decrements it again. For example, if page 2 fails,
        // currentPage drops back to 1 and the next call retries page 2.
        currentPage++

        viewModelScope.launch {
            loadRecommendDataInternal(isRefresh = false)
        }
    }

    /**
     * 加载首页推荐数据
     * @param isRefresh 是否是刷新操作
     */
    private suspend fun loadRecommendDataInternal(isRefresh: Boolean) {
        try {
            if (!isRefresh) {
                // Load-more and refresh emit different loading states and only refresh may take
                // the preload path below.
                _recommendStateFlow.emit(RecommendViewState.LoadingMore)
            } else {
                _recommendStateFlow.emit(RecommendViewState.Loading)
                // 首次加载时检查预加载缓存
                if (!recommendDataLoaded) {
                    val preloaded = tryGetPreloadedRecommendData()
                    // A null or empty preloaded list counts as no preload, so page 1 is requested
                    // from the network instead of showing an empty result.
                    if (preloaded == null || preloaded.list.isNullOrEmpty()) {
                        // 预加载缓存为空，发起网络请求
                        recommendDataLoaded = true
                        LogProxy.d("HomeDataPreloader", "推荐数据预加载缓存为空，发起网络请求")
                    } else {
                        LogProxy.d("HomeDataPreloader", "使用预加载缓存的推荐数据")
                        recommendDataLoaded = true
                        // A null hasNext counts as no further pages.
                        recommendHasNext = preloaded.hasNext == true
                        _recommendStateFlow.emit(
                            RecommendViewState.Success(
                                preloaded.list ?: emptyList(),
                                preloaded.total ?: 0
                            )
                        )
                        // Returning here leaves currentPage at 1, so the next load-more asks for
                        // page 2, the page right after the preloaded one.
                        return
                    }
                }
            }

            val request = RecommendRequest().apply {
                this.pageNo = currentPage
                // Page size is fixed at 10, and pageNo follows currentPage, which is 1 on refresh.
                this.pageSize = 10
            }
            LogProxy.d("HomeViewModel", "=== 开始请求推荐演出数据 === isRefresh=$isRefresh, currentPage=$currentPage")

            // 确保仓库已初始化
            homeRepositoryLazy.value
            val result: RecommendDataBean? = Dolores.with(request).configure().execute(null)
            LogProxy.d("HomeViewModel", "推荐演出返回: itemList=${result?.list?.size}, hasNext=${result?.hasNext}, total=${result?.total}")

            if (result != null) {
                recommendHasNext = result.hasNext == true
                val list = result.list ?: emptyList()

                // Refresh emits Success with the total, meant to replace the list. Load-more emits
                // LoadMoreSuccess with only the new page plus hasNext, meant for appending.
                if (isRefresh) {
                    _recommendStateFlow.emit(RecommendViewState.Success(list, result.total ?: 0))
                } else {
                    _recommendStateFlow.emit(RecommendViewState.LoadMoreSuccess(list, result.hasNext == true))
                }
            } else {
                LogProxy.e("HomeViewModel", "推荐演出返回结果为null")
                // Only load-more moved the page forward, so only load-more rolls it back; a
                // refresh stays on page 1.
                if (!isRefresh) currentPage--
                _recommendStateFlow.emit(RecommendViewState.Error)
            }
        } catch (e: DoloresResponseFailException) {
            LogProxy.e("HomeViewModel", "推荐演出接口失败: ${Log.getStackTraceString(e)}")
            if (!isRefresh) currentPage--
            _recommendStateFlow.emit(RecommendViewState.Error)
            sendEvent(SingleEvent.WarningToast(e.bizReturnMessage ?: "获取数据失败"))
        } catch (e: Exception) {
            LogProxy.e("HomeViewModel", "推荐演出网络异常:${Log.getStackTraceString(e)}")
            if (!isRefresh) currentPage--
            _recommendStateFlow.emit(RecommendViewState.Error)
            sendEvent(SingleEvent.WarningToast("网络异常，请稍后重试"))
        }
    }

    /**
     * 获取站点配置（静默处理错误）
     */
    fun loadSiteConfig() {
        viewModelScope.launch {
            try {
                LogProxy.d("HomeViewModel", "开始请求站点配置")

                // 确保仓库已初始化
                homeRepositoryLazy.value

                // 创建请求
                val request = SiteConfigRequest()

                // 发起请求
                val result: SiteConfigBean? = Dolores.with(request).configureSite().execute(null)

                if (result == null) {
                    LogProxy.w("HomeViewModel", "站点配置返回为空")
                    // Nothing is stored or flagged when the body is null, so any config saved
                    // earlier stays in place.
                    return@launch
                }
                // The preference writes run on the IO dispatcher because commit writes to disk
                // synchronously.
                withContext(Dispatchers.IO) {
                    // 保存站点配置到本地
                    val config: SiteConfigBean? = result
                    if (config == null) {
                        LogUtils.w("SiteConfigManager", "saveSiteConfig: config is null")
                    } else {
                        val json = JSON.toJSONString(config)
                        // The config is stored as a fastjson string under key_site_config in the
                        // site_config preferences file. Then key_config_loaded is set to true with
                        // a synchronous commit.
                        SPUtils.getInstance("site_config").put("key_site_config", json, true)
                        SPUtils.getInstance("site_config").sharedPreferences.edit().putBoolean("key_config_loaded", true).commit()
                        LogUtils.i(
                            "SiteConfigManager",
                            "站点配置已保存: languages=${config.languages?.size}, currencies=${config.currencies?.size}"
                        )
                    }
                }
                LogProxy.d("HomeViewModel", "站点配置加载成功: $result")
            } catch (e: DoloresResponseFailException) {
                // 配置接口失败静默处理，不影响用户
                LogProxy.e("HomeViewModel", "站点配置接口失败: ${e.bizReturnMessage}")
            } catch (e: Exception) {
                LogProxy.e("HomeViewModel", "站点配置网络异常: ${Log.getStackTraceString(e)}")
            }
        }
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // Both loads run in one coroutine, so recommendations reload only after the home request
        // has finished, whether it succeeded or not.
        viewModelScope.launch {
            // 刷新首页数据（内部处理预加载缓存检查）
            val success = refreshHomeDataInternal()
            LogProxy.d("HomeViewModel", "首页数据刷新完成，success=$success")

            // 重置页码，加载推荐数据
            currentPage = 1
            // currentPage was reset just before this call, so a refresh after several load-more
            // calls starts again from page 1.
            loadRecommendDataInternal(isRefresh = true)
            LogProxy.d("HomeViewModel", "推荐数据刷新完成")
        }
    }

    /**
     * 尝试获取预加载的首页数据
     * 如果预加载任务尚未完成，最多等待3秒
     * @return 缓存的首页数据，无缓存返回null
     */
    private suspend fun tryGetPreloadedHomeData(): HomeDataBean? {
        // If the preloader has finished, its result is taken and the shared field is cleared so no
        // later caller reuses it.
        if (HomeDataPreloader.homeDone) {
            val cached = HomeDataPreloader.homeData
            HomeDataPreloader.homeData = null
            return cached
        }

        // 预加载未完成，等待最多3秒
        LogProxy.d("HomeDataPreloader", "首页数据预加载未完成，等待中...")
        // Waits at most 3000 ms. The returned flag is only logged, and whatever homeData holds
        // afterwards is taken, which may be null.
        val completed = HomeDataPreloader.awaitHomeDataComplete(3000L)
        LogProxy.d("HomeDataPreloader", "首页数据预加载等待结束，completed=$completed")

        val cached = HomeDataPreloader.homeData
        HomeDataPreloader.homeData = null
        return cached
    }

    /**
     * 尝试获取预加载的推荐数据
     */
    private suspend fun tryGetPreloadedRecommendData(): RecommendDataBean? {
        if (HomeDataPreloader.recommendDone) {
            val cached = HomeDataPreloader.recommendData
            HomeDataPreloader.recommendData = null
            return cached
        }

        LogProxy.d("HomeDataPreloader", "推荐数据预加载未完成，等待中...")
        // Same take-and-clear pattern as the home preload, with the same 3000 ms cap and the flag
        // again used only for logging.
        val completed = HomeDataPreloader.awaitRecommendDataComplete(3000L)
        LogProxy.d("HomeDataPreloader", "推荐数据预加载等待结束，completed=$completed")

        val cached = HomeDataPreloader.recommendData
        HomeDataPreloader.recommendData = null
        return cached
    }

    companion object
}
