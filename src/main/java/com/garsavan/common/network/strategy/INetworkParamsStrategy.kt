/*
 * Contract whose implementations supply extra request header pairs, possibly null.
 */
package com.garsavan.common.network.strategy

import androidx.annotation.Keep

@Keep
interface INetworkParamsStrategy {

    /**
     * 请求头额外参数
     */
    fun getNetworkHeaders(): Map<String, String>?

    companion object
}
