/*
 * One-off UI events the view model sends to the fragment; only WarningToast hides the loading
 * dialog by default.
 */
package com.garsavan.uikit.architecture.mvi

/**
 * Used as sealed class
 */
sealed class SingleEvent : MviSingleEvent {
    data class WarningToast(val msg:String?,val hideLoading: Boolean = true) : SingleEvent()

    data class SuccessToast(val msg: String?, val hideLoading: Boolean = false) : SingleEvent()

    data class Toast(val msg: String?, val hideLoading: Boolean = false) : SingleEvent()

    data class Loading(val msg: String? = null) : SingleEvent()

    data object HideLoading : SingleEvent()
}
