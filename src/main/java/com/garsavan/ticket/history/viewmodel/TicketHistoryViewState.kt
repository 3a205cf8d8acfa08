package com.garsavan.ticket.history.viewmodel

import com.garsavan.ticket.history.bean.TicketHistoryDataBean

/**
 * 历史票夹页面 ViewState
 * 使用 sealed interface 定义状态
 */
sealed interface TicketHistoryViewState {
    
    /**
     * 加载中状态（首次加载）
     */
    data object Loading : TicketHistoryViewState
    
    /**
     * 加载成功状态（首次加载）
     * @param data 演出列表数据
     */
    data class Success(val data: TicketHistoryDataBean) : TicketHistoryViewState
    
    /**
     * 空状态
     */
    data object Empty : TicketHistoryViewState
    
    /**
     * 错误状态
     */
    data object Error : TicketHistoryViewState
    
    /**
     * 加载更多中状态
     */
    data object LoadingMore : TicketHistoryViewState
    
    /**
     * 加载更多成功状态
     * @param data 新增的演出列表数据
     */
    data class LoadMoreSuccess(val data: TicketHistoryDataBean) : TicketHistoryViewState
}
