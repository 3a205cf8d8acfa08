package com.garsavan.basic.utils.blankj.ext

/**
 * Collects the callback run when the network status changes.
 */
class OnNetworkStatusListenerBuilder {
    var onNetworkStatusListener: (() -> Any?)? = null
}
