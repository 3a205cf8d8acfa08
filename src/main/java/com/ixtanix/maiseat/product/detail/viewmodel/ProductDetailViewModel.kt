package com.ixtanix.maiseat.product.detail.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.pictures.dolores.Dolores
import com.alibaba.pictures.dolores.response.BizResponseType
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.ixtanix.maiseat.product.detail.request.ProductDetailRepository
import com.ixtanix.maiseat.product.detail.request.ProductDetailRequest
import com.ixtanix.maiseat.product.detail.request.WantViewRequest
import com.ixtanix.maiseat.product.preload.DetailPosterPreloader
import com.garsavan.common.account.IMSAccount
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.awaitResponse
import com.garsavan.network.toProjectDetailCall
import com.garsavan.network.toWantViewCall
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class ProductDetailViewModel : AbstractMviViewModel() {

    sealed interface ProductDetailViewState {
        data object Loading : ProductDetailViewState
        data class Success(val data: ProductDetailDataBean) : ProductDetailViewState
        data class Error(val errorType: ErrorType) : ProductDetailViewState
    }

    enum class ErrorType {
        NETWORK_ERROR,
        DATA_ERROR
    }

    private val repository by lazy { ProductDetailRepository() }

    /**
     * With no replay or buffer, states emitted while nothing collects are dropped, and a collector
     * that subscribes late never sees the last state. Each emit suspends until current collectors
     * take it.
     */
    val viewState: MutableSharedFlow<ProductDetailViewState> = MutableSharedFlow()

    fun refreshData(projectId: Long?) {
        viewModelScope.launch {
            try {
                viewState.emit(ProductDetailViewState.Loading)

                // The request runs on IO. Emission and preloading resume on the viewModelScope
                // dispatcher.
                val response = withContext(Dispatchers.IO) {
                    val request = ProductDetailRequest()
                    request.projectId = projectId
                    repository.run {
                        Dolores.with(request).toProjectDetailCall().awaitResponse(null)
                    }
                }

                if (response != null) {
                    // The poster preload starts before Success is emitted.
                    DetailPosterPreloader.preloadPoster(response)
                    viewState.emit(ProductDetailViewState.Success(response))
                } else {
                    // A null body is reported as a data error, not a network error.
                    viewState.emit(ProductDetailViewState.Error(ErrorType.DATA_ERROR))
                }
            } catch (e: DoloresResponseFailException) {

                // The fail code is compared as a string with the numeric network-error code. Only
                // that one code maps to NETWORK_ERROR; every other code becomes DATA_ERROR.
                when (e.bizReturnCode) {
                    BizResponseType.NET_WORK_ERROR.code.toString() -> {
                        viewState.emit(ProductDetailViewState.Error(ErrorType.NETWORK_ERROR))
                    }
                    else -> {
                        viewState.emit(ProductDetailViewState.Error(ErrorType.DATA_ERROR))
                    }
                }
            } catch (e: Exception) {

                viewState.emit(ProductDetailViewState.Error(ErrorType.DATA_ERROR))
            }
        }
    }

    fun wantViewProject(
        targetId: Long,
        sceneType: Int,
        opType: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        // The callbacks run on the viewModelScope dispatcher, not on IO.
        viewModelScope.launch {
            try {

                // Without login, onError fires first and no request is sent.
                if (!IMSAccount.isLoggedIn) {
                    onError()
                    IMSAccount.navigateToLogin(false)
                    return@launch
                }


                val response = withContext(Dispatchers.IO) {
                    val request = WantViewRequest()
                    request.targetId = targetId
                    request.sceneType = sceneType
                    request.opType = opType
                    repository.run {
                        Dolores.with(request).toWantViewCall().awaitResponse(null)
                    }
                }

                // A null response or a success that is not true both count as failure.
                if (response?.success == true) {
                    onSuccess()
                } else {
                    onError()
                }
            } catch (e: DoloresResponseFailException) {

                onError()
            } catch (e: Exception) {

                onError()
            }
        }
    }
}
