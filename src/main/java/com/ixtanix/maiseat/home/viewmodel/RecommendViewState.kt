package com.ixtanix.maiseat.home.viewmodel

import com.ixtanix.maiseat.home.bean.RecommendItemBean

/**
 * 推荐列表状态
 */
sealed interface RecommendViewState {
    /** 初始状态 */
    data object Initial : RecommendViewState
    
    /** 加载中 */
    data object Loading : RecommendViewState
    
    /** 加载更多中 */
    data object LoadingMore : RecommendViewState
    
    /** 成功 */
    data class Success(
        val data: List<RecommendItemBean>,
        val total: Int
    ) : RecommendViewState
    
    /** 加载更多成功 */
    data class LoadMoreSuccess(
        val data: List<RecommendItemBean>,
        val hasMore: Boolean
    ) : RecommendViewState
    
    /** 错误 */
    data object Error : RecommendViewState
    
    /** 空数据 */
    data object Empty : RecommendViewState
}
