/*
 * Loads one show's ticket detail cache-first. A cached entry that has userPerformVO is emitted as
 * Success right away; otherwise Loading is emitted, and then a fresh request runs on the IO
 * dispatcher. A fresh result with userPerformVO replaces the cache and is emitted. Empty results
 * and failures are reported only when no usable cache was shown. Every state goes out through the
 * events flow, and errors also raise a warning toast.
 */
package com.garsavan.ticket.detail.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.awaitData
import com.garsavan.network.configured
import com.garsavan.ticket.cache.TicketCacheManager
import com.garsavan.ticket.detail.request.TicketDetailRepository
import com.garsavan.ticket.detail.request.TicketDetailRequest
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import com.garsavan.uikit.architecture.mvi.SingleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TicketDetailViewModel : AbstractMviViewModel() {
    private val repository by lazy { TicketDetailRepository() }
    /**
     * No replay or buffer, so states emitted before a collector subscribes are dropped, and each
     * emit waits for active collectors.
     */
    val events = MutableSharedFlow<TicketDetailViewState>()
    
    /**
     * 加载门票详情
     */
    fun loadTicketDetail(performId: String?) {
        // A null or empty id emits Error without touching the cache or network. A coroutine is
        // launched only because emit suspends.
        if (performId.isNullOrEmpty()) {
            viewModelScope.launch {
                events.emit(TicketDetailViewState.Error("演出ID不能为空"))
            }
            return
        }
        
        // The cache is read before the request, so its state decides both the first emission and
        // whether a later empty or failed response gets reported.
        viewModelScope.launch {
            try {
                // 先检查是否有缓存
                val cache = TicketCacheManager.getTicketDetailCache(performId)

                // 有缓存时先显示缓存数据（不显示loading）
                if (cache != null && cache.userPerformVO != null) {
                    // An entry lacking userPerformVO counts as no cache, so Loading is shown
                    // instead.
                    events.emit(TicketDetailViewState.Success(cache))
                } else {
                    // 无缓存时显示loading
                    events.emit(TicketDetailViewState.Loading)
                }
                
                // 后台请求最新数据
                val result = withContext(Dispatchers.IO) {
                    // Any exception thrown here skips the remaining emissions and falls to the
                    // catch blocks.
                    val request = TicketDetailRequest().apply {
                        this.performId = performId
                    }
                    Dolores.with(request).configured().awaitData(null)
                }
                
                // Only a result with userPerformVO is cached and shown. Otherwise Empty is emitted
                // only when no usable cache was shown.
                if (result?.userPerformVO != null) {
                    // 更新缓存
                    TicketCacheManager.saveTicketDetailCache(performId, result)
                    // With a usable cache this is a second Success: first the cached data, then
                    // the fresh data.
                    events.emit(TicketDetailViewState.Success(result))
                } else if (cache?.userPerformVO == null) {
                    // 如果没有缓存且接口返回空数据，显示空状态
                    events.emit(TicketDetailViewState.Empty)
                }
                // 如果有缓存但API返回失败，不做任何处理（保持显示缓存数据）
                
            } catch (e: DoloresResponseFailException) {
                // API请求失败，检查是否有缓存数据
                val cache = TicketCacheManager.getTicketDetailCache(performId)
                // The cache is read again because the try block's value is out of scope here; only
                // an entry with userPerformVO suppresses the error.
                if (cache?.userPerformVO == null) {
                    // A null business message falls back to the generic text, and the Error state
                    // and the toast show the same string.
                    val msg = e.bizReturnMessage ?: "获取票详情失败"
                    events.emit(TicketDetailViewState.Error(msg))
                    sendEvent(SingleEvent.WarningToast(msg))
                }
                // 有缓存数据时不显示错误
            } catch (e: Exception) {
                // 网络异常等其他错误，检查是否有缓存数据
                val cache = TicketCacheManager.getTicketDetailCache(performId)
                // Any other exception gets a fixed network message under the same cache rule.
                if (cache?.userPerformVO == null) {
                    events.emit(
                        TicketDetailViewState.Error(
                            "网络异常，请稍后重试"
                        )
                    )
                    sendEvent(
                        SingleEvent.WarningToast(
                            "网络异常，请稍后重试"
                        )
                    )
                }
                // 有缓存数据时不显示错误
            }
        }
    }

    companion object
}
