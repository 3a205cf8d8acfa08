package com.youku.arch.v3.loader

/**
 * Told of a page's loading states: first load, next pages, results and failures.
 */
interface ILoadingViewListener {
    fun onLoading()

    fun onNextPageLoading()

    fun onLoadNextSuccess()

    fun onLoadNextFailure(message: String?)

    fun onSuccess()

    fun onNoData()

    fun onNoNetwork()

    fun onFailure(message: String?)

    fun onFailureWithData(message: String?)

    fun onAllPageLoaded()
}
