/*
 * Outcome of a wish request for one artist and country; isWished is the state the button should
 * show afterwards.
 */
package com.ixtanix.maiseat.home.viewmodel

/**
 * 艺人城市想看状态
 */
sealed interface ArtistWishViewState {
    data class Success(val artistId: Long, val targetCountryId: Long, val isWished: Boolean) : ArtistWishViewState

    /** 请求失败，按钮回到 isWished 原状态 */
    data class Error(val artistId: Long, val targetCountryId: Long, val isWished: Boolean) : ArtistWishViewState
}
