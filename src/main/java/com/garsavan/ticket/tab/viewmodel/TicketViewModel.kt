/*
 * Drives a paged ticket list and a history-count badge by launching coroutines in viewModelScope
 * that fetch through Dolores on the IO dispatcher and emit to two shared flows. loadTicketList
 * shows page one from TicketCacheManager when it holds items, then refreshes from the network,
 * rewrites the cache only for page one and keeps the cached list on screen rather than showing
 * Empty or Error. loadMoreTicketList continues from the currentPage and hasMore that
 * loadTicketList leaves behind, so it relies on an earlier load. isLoadingMore allows only one
 * next-page fetch at a time. loadHistoryTicketCount runs on its own and reports zero on any
 * failure.
 */
package com.garsavan.ticket.tab.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.common.account.IMSAccount
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.awaitResult
import com.garsavan.network.prepare
import com.garsavan.ticket.cache.TicketCacheManager
import com.garsavan.ticket.history.bean.TicketHistoryDataBean
import com.garsavan.ticket.history.request.TicketHistoryRepository
import com.garsavan.ticket.history.request.TicketHistoryRequest
import com.garsavan.ticket.tab.bean.TicketDataBean
import com.garsavan.ticket.tab.request.TicketRepository
import com.garsavan.ticket.tab.request.TicketRequest
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 卡券页面ViewModel（支持分页）
 */
class TicketViewModel : AbstractMviViewModel() {

    /**
     * 延迟加载：仅在实际使用时才创建 Repository 实例
     */
    private val ticketRepository: Lazy<TicketRepository> = lazy { TicketRepository() }

    /**
     * 延迟加载：仅在实际使用时才创建 TicketHistoryRepository 实例
     */
    private val historyRepository: Lazy<TicketHistoryRepository> = lazy { TicketHistoryRepository() }

    /**
     * ViewState SharedFlow
     */
    val viewStateFlow = MutableSharedFlow<TicketViewState>()

    /**
     * 历史卡券数量
     */
    val historyCountFlow = MutableSharedFlow<Int>()

    /**
     * 当前页码（从1开始）
     */
    private var currentPage = 1

    /**
     * 每页大小
     */
    private val pageSize = 20

    /**
     * 是否还有更多数据
     */
    private var hasMore = true

    /**
     * 是否正在加载下一页
     */
    private var isLoadingMore = false

    /**
     * 刷新卡券列表（第一页数据，重置分页状态）
     */
    fun loadTicketList(pageNo: Int = 1,
                       pageSize: Int = 20) {
        // Each call launches a new coroutine, and calls are neither cancelled nor serialised
        // against each other, so whichever finishes last sets the final state.
        viewModelScope.launch {
            try {
                // 检查登录状态
                if (IMSAccount.isLoggedIn.not()) {
                    // A logged-out user gets an UNKNOWN error state before the login screen opens,
                    // and no cache read or request happens.
                    viewStateFlow.emit(TicketViewState.Error(TicketViewState.Error.ErrorType.UNKNOWN))
                    IMSAccount.navigateToLogin()
                    return@launch
                }

                // 更新当前页码
                currentPage = pageNo

                // 只在第一页时尝试读取缓存并立即展示
                if (pageNo == 1) {
                    val cachedData = TicketCacheManager.getTicketListCache()
                    // 如果缓存存在且有数据，先展示缓存
                    if (cachedData != null && cachedData.userPerformVOList.isNullOrEmpty().not()) {
                        // hasMore is seeded from the cache so loadMoreTicketList can proceed
                        // before the network replies. A value of 1 means more pages follow, and
                        // any other value, such as 0, ends paging.
                        hasMore = cachedData.hasMore == 1
                        viewStateFlow.emit(TicketViewState.Success(cachedData))
                    } else {
                        // 缓存为空，显示Loading状态
                        viewStateFlow.emit(TicketViewState.Loading)
                    }
                }

                // 从网络获取数据
                val result: TicketDataBean? = withContext(Dispatchers.IO) {
                    // The pageSize used here is the method parameter, not the field. A caller
                    // passing 10 gets pages of 10, while loadMoreTicketList still requests 20.
                    val request = TicketRequest()
                    request.pageNo = pageNo
                    request.pageSize = pageSize
                    // 初始化 Repository
                    ticketRepository.value
                    // Reading ticketRepository.value creates the repository on the first request.
                    // The fetch itself goes through Dolores while still on the IO dispatcher.
                    Dolores.with(request).prepare().awaitResult(null)
                }

                // 更新分页状态
                if (result != null) {
                    // A null result leaves hasMore at whatever the cache or an earlier load set.
                    hasMore = result.hasMore == 1
                }

                // 检查是否为空
                if (result == null || result.userPerformVOList.isNullOrEmpty()) {
                    // 对于第一页，如果没有缓存数据才显示空状态
                    if (pageNo == 1) {
                        // 服务端返回空列表时，用空结果覆盖缓存
                        if (result != null) {
                            // Saving the empty page means the re-read below finds no items, so
                            // Empty is shown even if cached items were displayed a moment earlier.
                            TicketCacheManager.saveTicketListCache(result)
                        }
                        // For a null result the cache is read again so that a cached Success
                        // emitted earlier stays on screen instead of being replaced by Empty.
                        val cachedData = TicketCacheManager.getTicketListCache()
                        if (cachedData == null || cachedData.userPerformVOList.isNullOrEmpty()) {
                            viewStateFlow.emit(TicketViewState.Empty)
                        }
                        // 如果有缓存数据，保持缓存显示，不更新UI
                    }
                    // 第二页及以后为空时保持现态，不改变页面状态
                } else {
                    // 数据不为空，缓存并显示
                    if (pageNo == 1) {
                        // Only page one is written to the cache here, so the cache holds the start
                        // of the list.
                        TicketCacheManager.saveTicketListCache(result)
                    }
                    // A later page requested through this method also emits Success, not the
                    // LoadMoreSuccess that loadMoreTicketList uses.
                    viewStateFlow.emit(TicketViewState.Success(result))
                }
            } catch (e: DoloresResponseFailException) {
                // 响应失败，判断是否有缓存
                if (pageNo == 1) {
                    val cachedData = TicketCacheManager.getTicketListCache()
                    // The branch is empty on purpose. While cached items are on screen, a business
                    // failure for page one is not surfaced.
                    if (cachedData != null && cachedData.userPerformVOList.isNullOrEmpty().not()) {
                        // 有缓存数据，保持当前显示
                    } else {
                        // 没有缓存数据，显示错误
                        viewStateFlow.emit(TicketViewState.Error(TicketViewState.Error.ErrorType.BUSINESS))
                    }
                } else {
                    // For later pages, a business failure is always reported, since no cache
                    // covers them.
                    viewStateFlow.emit(TicketViewState.Error(TicketViewState.Error.ErrorType.BUSINESS))
                }
            } catch (e: Exception) {
                // 其他错误
                val errorType = if (e is IOException ||
                    e is SocketTimeoutException ||
                    e is UnknownHostException ||
                    e.cause is IOException ||
                    e.cause is SocketTimeoutException ||
                    e.cause is UnknownHostException) {
                    // Only the exception and its direct cause are checked. An I/O error wrapped
                    // two levels deep is classed as UNKNOWN.
                    TicketViewState.Error.ErrorType.NETWORK
                } else {
                    TicketViewState.Error.ErrorType.UNKNOWN
                }

                if (pageNo == 1) {
                    // 对于第一页，如果没有缓存数据才显示错误状态
                    val cachedData = TicketCacheManager.getTicketListCache()
                    if (cachedData == null || cachedData.userPerformVOList.isNullOrEmpty()) {
                        viewStateFlow.emit(TicketViewState.Error(errorType))
                    }
                    // 如果有缓存数据，保持缓存显示
                } else {
                    // A later page has no cached fallback, so the classified error is emitted
                    // directly.
                    viewStateFlow.emit(TicketViewState.Error(errorType))
                }
            }
        }
    }

    /**
     * 加载历史卡券数量
     */
    fun loadHistoryTicketCount() {
        viewModelScope.launch {
            try {
                // 检查登录状态
                if (IMSAccount.isLoggedIn.not()) {
                    // Zero is emitted for logged-out users so the badge clears without a request.
                    historyCountFlow.emit(0)
                    return@launch
                }

                // 从网络获取
                val result: TicketHistoryDataBean? = withContext(Dispatchers.IO) {
                    val request = TicketHistoryRequest()
                    request.pageNo = 1
                    // The count is the size of this single page. It therefore reflects only the
                    // first page of history, not a server-side total.
                    request.pageSize = 100
                    // 初始化 Repository
                    historyRepository.value
                    Dolores.with(request).prepare().awaitResult(null)
                }

                // 获取历史卡券数量
                val count = result?.userPerformVOList?.size ?: 0

                // 更新历史卡券数量
                historyCountFlow.emit(count)

            } catch (e: Exception) {
                // 加载历史卡券数量失败，静默处理，不影响主列表
                historyCountFlow.emit(0)
            }
        }
    }

    /**
     * 加载下一页数据（分页加载）
     */
    fun loadMoreTicketList() {
        // 如果没有更多数据，直接返回
        if (hasMore.not() || isLoadingMore) {
            // Returns without emitting anything, so a call after the last page or during a fetch
            // is dropped silently.
            return
        }
        // The flag is set on the caller's thread before launch. A second call that arrives before
        // the coroutine starts is therefore already rejected.
        isLoadingMore = true

        viewModelScope.launch {
            try {
                // 发送加载更多状态
                viewStateFlow.emit(TicketViewState.LoadingMore)

                // 计算下一页页码
                val nextPage = currentPage + 1

                // 从网络获取下一页数据
                val result: TicketDataBean? = withContext(Dispatchers.IO) {
                    val request = TicketRequest()
                    request.pageNo = nextPage
                    request.pageSize = pageSize
                    // 初始化 Repository
                    ticketRepository.value
                    Dolores.with(request).prepare().awaitResult(null)
                }

                // currentPage advances only on a non-null reply. For example, after a failed page
                // 2, the next call requests page 2 again.
                if (result != null) {
                    // 更新分页状态
                    currentPage = nextPage
                    // An empty but non-null page still advances currentPage and updates hasMore
                    // from its flag.
                    hasMore = result.hasMore == 1

                    // 发送追加成功状态；空页也发送，使页面结束加载更多状态
                    viewStateFlow.emit(TicketViewState.LoadMoreSuccess(result))
                } else {
                    // A null reply is reported as UNKNOWN, and the paging state is left unchanged.
                    viewStateFlow.emit(TicketViewState.Error(TicketViewState.Error.ErrorType.UNKNOWN))
                }

            } catch (e: DoloresResponseFailException) {
                // 加载更多失败
                viewStateFlow.emit(TicketViewState.Error(TicketViewState.Error.ErrorType.BUSINESS))
            } catch (e: Exception) {
                // 其他错误
                val errorType = if (e is IOException ||
                    e is SocketTimeoutException ||
                    e is UnknownHostException ||
                    e.cause is IOException ||
                    e.cause is SocketTimeoutException ||
                    e.cause is UnknownHostException) {
                    // Uses the same two-level I/O check as loadTicketList. Business failures are
                    // caught earlier by the DoloresResponseFailException handler.
                    TicketViewState.Error.ErrorType.NETWORK
                } else {
                    TicketViewState.Error.ErrorType.UNKNOWN
                }

                viewStateFlow.emit(TicketViewState.Error(errorType))
            } finally {
                // Cleared in finally, so success, any caught error and coroutine cancellation all
                // let the next call through.
                isLoadingMore = false
            }
        }
    }

}
