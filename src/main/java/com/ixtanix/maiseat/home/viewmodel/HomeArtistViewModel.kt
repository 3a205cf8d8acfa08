/*
 * Sends a wish or cancel-wish request for an artist and country in viewModelScope and emits the
 * outcome on uiStates. Success carries the requested state. Error carries its inverse so the
 * button can return to how it was.
 */
package com.ixtanix.maiseat.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.network.configure
import com.garsavan.network.execute
import com.ixtanix.maiseat.home.request.ArtistWishRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * 首页艺人模块 ViewModel：城市想看/取消想看
 */
class HomeArtistViewModel : ViewModel() {

    /**
     * No replay, so collectors only see states emitted while they are collecting; the 8-slot
     * buffer lets emit return without waiting for slow collectors.
     */
    private val _uiStates = MutableSharedFlow<ArtistWishViewState>(extraBufferCapacity = 8)
    val uiStates: SharedFlow<ArtistWishViewState> = _uiStates

    /**
     * isWished 为目标状态：true 发想看，false 发取消想看
     */
    fun updateWishState(artistId: Long, targetCountryId: Long, isWished: Boolean) {
        viewModelScope.launch {
            val request = ArtistWishRequest().apply {
                this.artistId = artistId
                this.targetCountryId = targetCountryId
                operateType = if (isWished) ArtistWishRequest.OPERATE_TYPE_WISH else ArtistWishRequest.OPERATE_TYPE_CANCEL
            }
            try {
                // Any Exception from building or executing the request goes to the catch branch.
                Dolores.with(request).configure().execute(null)
                _uiStates.emit(ArtistWishViewState.Success(artistId, targetCountryId, isWished))
            } catch (e: Exception) {
                LogProxy.e("HomeArtistViewModel", "想看请求失败: ${e.message}")
                // The inverse is the state before the tap, e.g. a failed wish request (true)
                // reports false.
                _uiStates.emit(ArtistWishViewState.Error(artistId, targetCountryId, !isWished))
            }
        }
    }
}
