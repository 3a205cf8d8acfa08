/*
 * Closed set of states a ticket page can be in: empty, loading, first-page success, error with a
 * category, loading more, and load-more success. Both success states carry a TicketDataBean.
 * Because the interface is sealed, a when over it can be exhaustive without an else branch.
 */
package com.garsavan.ticket.tab.viewmodel

import com.garsavan.ticket.tab.bean.TicketDataBean

/**
 * Ticket 页面的视图状态
 */
sealed interface TicketViewState {

    /**
     * 空状态
     */
    data object Empty : TicketViewState

    /**
     * 加载中
     */
    data object Loading : TicketViewState

    /**
     * 加载成功
     */
    data class Success(val data: TicketDataBean) : TicketViewState

    /**
     * 加载失败
     */
    data class Error(val errorType: ErrorType) : TicketViewState {

        /**
         * 错误类型
         */
        enum class ErrorType {
            NETWORK,    // 网络错误
            BUSINESS,   // 业务错误
            UNKNOWN     // 未知错误
        }
    }

    /**
     * 加载更多中
     */
    data object LoadingMore : TicketViewState

    /**
     * 加载更多成功
     */
    data class LoadMoreSuccess(val data: TicketDataBean) : TicketViewState
}
