package com.youku.arch.v3.page.state

/**
 * Page states; SUCCESS shows the page's content, every other state shows the view set for it.
 */
enum class State {
    SUCCESS,
    LOADING,
    NO_NETWORK,
    NO_DATA,
    FAILED
}
