/*
 * Loads the ticket history one page at a time and publishes each outcome as a
 * TicketHistoryViewState on a shared flow the page collects. A full load runs a login check, emits
 * Loading, then performs the request on the IO dispatcher and maps the response to Success, Empty
 * or Error. Load-more builds on the page and hasMore flag that earlier calls left in the shared
 * fields. Every failure path, thrown or null, ends as Error.
 */
package com.garsavan.ticket.history.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.common.account.IMSAccount
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.awaitResult
import com.garsavan.network.prepare
import com.garsavan.ticket.history.request.TicketHistoryRepository
import com.garsavan.ticket.history.request.TicketHistoryRequest
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TicketHistoryViewModel : AbstractMviViewModel() {
    private val repository by lazy { TicketHistoryRepository() }
    /**
     * With no replay or buffer, emit waits for current collectors, and a state emitted while
     * nobody collects is dropped.
     */
    val viewStates = MutableSharedFlow<TicketHistoryViewState>()

    /**
     * Holds the last page number requested by a full load or returned by a successful load-more;
     * load-more asks for the page after it.
     */
    private var currentPage = 1
    private val pageSize = 20
    /**
     * Gates load-more; it stays true until a response says otherwise.
     */
    private var hasMore = true

    fun loadHistoryTicketList(pageNo: Int = 1, pageSize: Int = 20) {
        viewModelScope.launch {
            try {
                // A logged-out user gets Error and is sent to login, with no request made.
                if (!IMSAccount.isLoggedIn) {
                    viewStates.emit(TicketHistoryViewState.Error)
                    IMSAccount.navigateToLogin()
                    return@launch
                }
                // Set before the request, so a failed load to page 3 still makes the next
                // load-more ask for page 4.
                currentPage = pageNo
                viewStates.emit(TicketHistoryViewState.Loading)
                val result = withContext(Dispatchers.IO) {
                    val request = TicketHistoryRequest().apply {
                        this.pageNo = pageNo
                        this.pageSize = pageSize
                    }
                    with(repository) {
                        Dolores.with(request).prepare().awaitResult(null)
                    }
                }
                if (result != null) {
                    // Only the value 1 keeps paging open; any other value stops load-more.
                    hasMore = result.hasMore == 1
                    // A null or empty ticket list gives Empty rather than Success.
                    if (!result.userPerformVOList.isNullOrEmpty()) {
                        viewStates.emit(TicketHistoryViewState.Success(result))
                    } else {
                        viewStates.emit(TicketHistoryViewState.Empty)
                    }
                } else {
                    viewStates.emit(TicketHistoryViewState.Error)
                }
            } catch (e: DoloresResponseFailException) {
                viewStates.emit(TicketHistoryViewState.Error)
            } catch (e: Exception) {
                viewStates.emit(TicketHistoryViewState.Error)
            }
        }
    }

    fun loadMoreHistoryTicketList() {
        if (!hasMore) return
        viewModelScope.launch {
            try {
                viewStates.emit(TicketHistoryViewState.LoadingMore)
                // From currentPage 2 this requests page 3.
                val nextPage = currentPage + 1
                val result = withContext(Dispatchers.IO) {
                    val request = TicketHistoryRequest().apply {
                        pageNo = nextPage
                        // Always uses the fixed field size of 20, even if the first load used
                        // another pageSize.
                        pageSize = this@TicketHistoryViewModel.pageSize
                    }
                    with(repository) {
                        Dolores.with(request).prepare().awaitResult(null)
                    }
                }
                if (result != null) {
                    // Advanced only after a non-null result, so a failed page is asked for again
                    // next time.
                    currentPage = nextPage
                    hasMore = result.hasMore == 1
                    // Sent for an empty page too, so the page leaves its load-more state.
                    viewStates.emit(TicketHistoryViewState.LoadMoreSuccess(result))
                } else {
                    viewStates.emit(TicketHistoryViewState.Error)
                }
            } catch (e: DoloresResponseFailException) {
                viewStates.emit(TicketHistoryViewState.Error)
            } catch (e: Exception) {
                viewStates.emit(TicketHistoryViewState.Error)
            }
        }
    }
}
