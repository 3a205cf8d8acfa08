/*
 * Preloads the home screen on a background IO scope by running three concurrent requests (IP
 * currency, home data and the first recommend page), keeping the results in public fields. Each
 * request sets its done flag in a finally block, so a failure or a skip still counts as done.
 * Callers suspend in the await functions, which register one-shot callbacks under each list's
 * lock. The finally blocks set the flag and then run and clear the callbacks under that same lock,
 * so a waiter either sees the flag or is in the list when it runs. startPreload must run first, or
 * the awaits only end by timeout.
 */
package com.ixtanix.maiseat.home.preload

import android.text.TextUtils
import android.util.Log
import com.alibaba.pictures.dolores.Dolores
import com.ixtanix.maiseat.home.bean.HomeDataBean
import com.ixtanix.maiseat.home.bean.IpCurrencyBean
import com.ixtanix.maiseat.home.bean.RecommendDataBean
import com.ixtanix.maiseat.home.bean.RecommendItemBean
import com.ixtanix.maiseat.home.interceptor.HomeRequestInterceptor
import com.ixtanix.maiseat.home.repo.HomeRepository
import com.ixtanix.maiseat.home.request.HomeRequest
import com.ixtanix.maiseat.home.request.IpCurrencyRequest
import com.ixtanix.maiseat.home.request.RecommendRequest
import com.garsavan.alarm.network.ApiPerformanceReporter
import com.garsavan.basic.currency.CurrencyBean
import com.garsavan.basic.currency.CurrencyUtil
import com.garsavan.basic.utils.blankj.SPUtils
import com.garsavan.datas.trace.formatCurrency
import com.garsavan.network.applyBasicParams
import com.garsavan.network.applyCommonParams
import com.garsavan.network.executeRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 首页数据预加载器
 */
object HomeDataPreloader {

    private const val TAG = "HomeDataPreloader"

    /**
     * Assigned only when the home request returns, so it may be null; an exception leaves the
     * previous value in place.
     */
    var homeData: HomeDataBean? = null
    var recommendData: RecommendDataBean? = null
    /**
     * Read only by startPreload, to skip a call while a preload is still running.
     */
    private var preloadJob: Job? = null

    // 预加载完成标志（首页+推荐+IP币种都完成或出错都算完成）
    var homeDone = false
    var recommendDone = false
    /**
     * Private, and read only by the skip check in startPreload, unlike the two public flags.
     */
    private var ipCurrencyDone = false

    /**
     * Lives as long as the object and is never cancelled; SupervisorJob keeps one failed child
     * from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 回调列表
    private val ipCurrencyDoneCallbacks = mutableListOf<() -> Unit>()
    /**
     * Each list is guarded by its own monitor, and each callback runs at most once before the list
     * is cleared.
     */
    private val homeDoneCallbacks = mutableListOf<() -> Unit>()
    private val recommendDoneCallbacks = mutableListOf<() -> Unit>()

    /**
     * The async blocks read this only to force the lazy initialization; the local value is unused.
     */
    private val repository by lazy { HomeRepository() }

    // 通知首页数据完成
    private fun runHomeDoneCallbacks() {
        // Running and clearing under one lock means no callback can be added between forEach and
        // clear and then lost; callbacks run while the lock is held, so they only resume
        // continuations.
        synchronized(homeDoneCallbacks) {
            homeDoneCallbacks.forEach { it() }
            homeDoneCallbacks.clear()
        }
    }

    // 通知推荐数据完成
    private fun runRecommendDoneCallbacks() {
        synchronized(recommendDoneCallbacks) {
            recommendDoneCallbacks.forEach { it() }
            recommendDoneCallbacks.clear()
        }
    }

    /**
     * 开始预加载首页数据（并行加载IP币种）
     */
    fun startPreload() {
        // A preload that is still running or has fully finished is skipped.
        if (preloadJob?.isActive == true || (homeDone && recommendDone && ipCurrencyDone)) {
            Log.d(TAG, "预加载已在进行中或已完成，跳过")
            return
        }

        Log.d(TAG, "开始预加载首页数据...")
        // Reset so that waiters on a restarted preload wait again instead of returning at once.
        homeDone = false
        recommendDone = false
        ipCurrencyDone = false
        
        // 冷启动数据预加载开始
        try {
            // Starts cold-start timing before any request; the home block's finally reports data
            // readiness later, and the try keeps a reporter failure from stopping the preload.
            ApiPerformanceReporter.coldStartBeginTime = System.currentTimeMillis()
            ApiPerformanceReporter.dataReadyTime = 0L
            ApiPerformanceReporter.pageVisibleTime = 0L
            ApiPerformanceReporter.coldStartReported = false
            ApiPerformanceReporter.coldStartActive = true
            Log.d("ApiPerformanceReporter", "冷启动开始: beginTime=${ApiPerformanceReporter.coldStartBeginTime}")
        } catch (e: Exception) {
            Log.e("ApiPerformanceReporter", "onColdStartBegin 异常", e)
        }

        // The three async children run concurrently; the awaits at the end keep this job active
        // until all three finish, so isActive covers the whole preload.
        preloadJob = scope.launch {
            // 加载IP币种
            val ipCurrencyDeferred = async {
                try {
                    Log.d(TAG, "IP币种，预加载开始")

                    // A stored value under either key in sp_name_currency skips the request; the
                    // block returns null, and finally still marks it done.
                    if (!TextUtils.isEmpty(SPUtils.getInstance("sp_name_currency").getString("currency", ""))
                        || !TextUtils.isEmpty(SPUtils.getInstance("sp_name_currency").getString("ip_currency", ""))
                    ) {
                        Log.d(TAG, "已有币种数据，跳过IP币种请求")
                        return@async null
                    }

                    // 触发仓库的懒加载初始化
                    val repo = repository
                    val req = IpCurrencyRequest()
                    val resp: IpCurrencyBean? = Dolores.with(req)
                        .applyBasicParams()
                        .executeRequest(null)
                    
                    // Only non-null fields are copied, so missing ones keep the CurrencyBean
                    // defaults; the elvis log runs when resp or its currency is null.
                    resp?.currency?.let { ipCurrency ->
                        val currencyBean = CurrencyBean().apply {
                            ipCurrency.code?.let { code = it }
                            ipCurrency.name?.let { name = it }
                            ipCurrency.symbol?.let { symbol = it }
                        }
                        CurrencyUtil.setIpCurrency(currencyBean)
                        Log.d(TAG, "IP币种预加载完成: ${ipCurrency.formatCurrency()}")
                    } ?: Log.d(TAG, "IP币种返回数据为空")
                    resp
                } catch (e: Exception) {
                    Log.e(TAG, "预加载IP币种失败: ${e.message}")
                    null
                } finally {
                    // Runs on success, skip or exception alike.
                    ipCurrencyDone = true
                }
            }

            // 加载首页数据
            val homeDeferred = async {
                try {
                    // 触发仓库的懒加载初始化
                    val repo = repository

                    // 获取首页数据
                    val homeReq = HomeRequest()
                    // Only the home request gets the interceptor; home and recommend use
                    // applyCommonParams, while the currency request uses applyBasicParams.
                    val data: HomeDataBean? = Dolores.with(homeReq)
                        .setRequestInterceptor(HomeRequestInterceptor())
                        .applyCommonParams()
                        .executeRequest(null)
                    // Stored before the poster preload, so an exception there keeps the data but
                    // logs the step as failed.
                    homeData = data

                    // 预加载首页海报和启动图
                    HomePosterPreloader.preloadHomePoster(data)
                    
                    Log.d(TAG, "首页数据预加载完成: ${data != null}")
                    data
                } catch (e: Exception) {
                    Log.e(TAG, "预加载首页数据失败: ${e.message}")
                    null
                } finally {
                    // The flag is set before the callbacks run, so a waiter that arrives late sees
                    // it under the lock; success is judged by homeData being non-null.
                    homeDone = true
                    // 冷启动数据就绪
                    ApiPerformanceReporter.onColdStartDataReady(success = homeData != null)
                    runHomeDoneCallbacks()
                }
            }

            // 加载推荐数据
            val recommendDeferred = async {
                try {
                    // 触发仓库的懒加载初始化
                    val repo = repository

                    val req = RecommendRequest()
                    // First page of 10, which matches isOnBind = true in the image preload
                    // below.
                    req.pageNo = 1
                    req.pageSize = 10
                    val data: RecommendDataBean? = Dolores.with(req).applyCommonParams().executeRequest(null)
                    recommendData = data

                    // 预加载推荐项图片
                    val list: List<RecommendItemBean> = data?.list ?: emptyList()
                    HomePosterPreloader.preloadRecommendPoster(list, isOnBind = true)
                    
                    Log.d(TAG, "推荐数据预加载完成: ${data != null}")
                    data
                } catch (e: Exception) {
                    Log.e(TAG, "预加载推荐数据失败: ${e.message}")
                    null
                } finally {
                    recommendDone = true
                    runRecommendDoneCallbacks()
                }
            }

            ipCurrencyDeferred.await()
            homeDeferred.await()
            recommendDeferred.await()
        }
    }

    /**
     * 异步等待首页数据完成
     */
    suspend fun awaitHomeDataComplete(timeoutMs: Long): Boolean {
        // Fast path without the lock; the locked check below covers the case where the flag is set
        // after this line.
        if (homeDone) return true
        // A timeout yields null, so the result is false. With timeoutMs = 500 and home finishing
        // at 800 ms, the call returns false at 500, and the callback left in the list later sees
        // that cont is inactive and skips resume.
        return withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine { cont ->
                synchronized(homeDoneCallbacks) {
                    if (homeDone) {
                        cont.resume(true)
                    } else {
                        homeDoneCallbacks.add { if (cont.isActive) cont.resume(true) }
                    }
                }
            }
        } ?: false
    }

    /**
     * 异步等待推荐数据完成
     */
    suspend fun awaitRecommendDataComplete(timeoutMs: Long): Boolean {
        // Same pattern as awaitHomeDataComplete, using the recommend flag and list.
        if (recommendDone) return true
        return withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine { cont ->
                synchronized(recommendDoneCallbacks) {
                    if (recommendDone) {
                        cont.resume(true)
                    } else {
                        recommendDoneCallbacks.add { if (cont.isActive) cont.resume(true) }
                    }
                }
            }
        } ?: false
    }

}
