package com.garsavan.ticket.detail.viewmodel

import com.garsavan.ticket.detail.bean.TicketDetailDataBean

/**
 * 工单详情页面的 UI 状态契约（MVVM 模式）
 */
sealed interface TicketDetailViewState {
    // 加载中
    data object Loading : TicketDetailViewState
    // 加载失败
    data class Error(val message: String) : TicketDetailViewState
    // 加载成功
    data class Success(val data: TicketDetailDataBean) : TicketDetailViewState
    // 数据为空
    data object Empty : TicketDetailViewState
}
