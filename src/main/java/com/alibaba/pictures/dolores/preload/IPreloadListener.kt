/*
 * Callback contract for a preload request: a cache-hit callback, a completion callback carrying
 * the response and whether a real request started, and a failure callback.
 */
package com.alibaba.pictures.dolores.preload

import com.alibaba.pictures.dolores.response.DoloresResponse

interface IPreloadListener<BizResponse> {

    /**
     * 如果不到命中缓存，是不能回调。
     */
    fun onHitCache(bizResponseType: BizResponse?)

    /**
     * 预加载结束的回调。
     * 根据不同的状态通过Kernel分别作处理。
     * PRELOAD_REQUEST_CANCEL/PRELOAD_RESPONSE_ERROR:所有的监听都进行错误回调。
     * PRELOAD_REQUEST_FINISH:如果isRealRequestStart=true的，说明是发生了命中缓存努的，需要将Response的数据交还给对应监听处理。
     *      如果是预加载被命中的，则被命中的监听不回调。没被命中的监听进行数据回调。
     * PRELOAD_REQUEST_FINISH:如果isRealRequestStart=false,且是代理预加载，则被命中的监听不回调。没被命中的监听进行数据回调。
     *      单纯的预加载命中，所有的监听都需要进行回调，先成功RPC请求，然后在进行命中缓存的回调。
     */
    fun onPreloadOver(
        doloresResponse: DoloresResponse<BizResponse>?,
        isRealRequestStart: Boolean
    )

    /**
     * Takes no arguments, so an implementation receives no error details.
     */
    fun onFail()
}
