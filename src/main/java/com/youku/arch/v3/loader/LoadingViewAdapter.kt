/*
 * Gives each loading-state callback here an empty body, so a subclass overrides only the events it
 * reacts to.
 */
package com.youku.arch.v3.loader

open class LoadingViewAdapter : ILoadingViewListener {
    override fun onLoading() {
    }

    override fun onNextPageLoading() {
    }

    override fun onLoadNextSuccess() {
    }

    /**
     * The nullable message is ignored here, so overrides must handle null themselves.
     */
    override fun onLoadNextFailure(message: String?) {
    }

    override fun onSuccess() {
    }

    override fun onNoData() {
    }

    override fun onNoNetwork() {
    }

    override fun onFailure(message: String?) {
    }

    override fun onFailureWithData(message: String?) {
    }

    override fun onAllPageLoaded() {
    }
}
