/*
 * Hooks around one request on a DoloresKernel. They configure the request, control the actual send
 * and the raw response by returning a Boolean, and then process the DoloresResponse.
 * Implementations must accept a null request or response.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse

/**
 *  需要如果想对请求时的具体操作进行定制化时，需要自定义interceptor并进行传入
 */
interface IRequestInterceptor {
    // 请求配置继续，设置接口请求的ttid，header，cookie时，可在此处进行请求的配置
    fun <T> onRequestConfig(kernel: DoloresKernel<T?>, doloresRequest: DoloresRequest<T?>?)

    // 请求发送之后，对返回结果进行处理
    fun <T> onAfterProcessData(kernel: DoloresKernel<T?>, doloresResponse: DoloresResponse<T?>?)

    // 实际发送请求的前面进行相关控制
    fun <T> onPreRequest(kernel: DoloresKernel<T?>, doloresRequest: DoloresRequest<T?>?): Boolean

    fun <T> onPreProcessData(kernel: DoloresKernel<T?>, remoteResponse: Any?): Boolean
}
