/*
 * Mutable record for one preload: the preloading kernel, the kernel and async result bound to it
 * later, its state, first-consumed response, cached data and timing values.
 */
package com.alibaba.pictures.dolores.preload

import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.response.DoloresResponse

class PreloadRequestHolder<T>(
    // 持有预加载的Kernel。
    val preloadKernel: DoloresKernel<T>?
) {

    // 当前预加载绑定的请求。
    var bindAsyncResult: AsyncResult<T>? = null
    // 当前预加载的请求的Kernel。当预加载结束后会，issueKernelResponse(bindAsyncResult),回调。
    var bindKernel: DoloresKernel<T>? = null

    var state = PreloadState.STATE_INIT

    // 预加载需要最先消费的回调。
    var preloadResponse: DoloresResponse<T>? = null

    // 后置消费的数据。
    var cacheData: T? = null

    // 延迟时间，保护机制。
    var validTime: Long? = 500

    var expiryTime: Long = 0

    /**
     * Sets both bound fields together so they stay paired; calling again replaces both.
     */
    fun bindAsyncResult(bindKernel: DoloresKernel<T>, asyncResult: AsyncResult<T>) {
        this.bindKernel = bindKernel
        this.bindAsyncResult = asyncResult
    }
}
