/*
 * States of the home page load: not started, loading, loaded with data, or failed.
 */
package com.ixtanix.maiseat.home.viewmodel

import com.ixtanix.maiseat.home.bean.HomeDataBean

/**
 * 首页状态
 */
sealed interface HomeViewState {
    data object Initial : HomeViewState
    data object Loading : HomeViewState
    data class Success(val data: HomeDataBean) : HomeViewState
    data object Error : HomeViewState
}
