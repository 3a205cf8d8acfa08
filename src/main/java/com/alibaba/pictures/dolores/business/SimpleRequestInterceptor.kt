/*
 * A no-op IRequestInterceptor. The configuration and post-processing hooks do nothing, and both
 * pre-hooks always return false. Subclass it and override only the hooks you need.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse

/**
 * 空拦截器，可继承后按需重写
 */
open class SimpleRequestInterceptor : IRequestInterceptor {

    override fun <T> onRequestConfig(kernel: DoloresKernel<T?>, doloresRequest: DoloresRequest<T?>?) {

    }

    override fun <T> onAfterProcessData(kernel: DoloresKernel<T?>, doloresResponse: DoloresResponse<T?>?) {

    }

    override fun <T> onPreRequest(kernel: DoloresKernel<T?>, doloresRequest: DoloresRequest<T?>?): Boolean {
        return false
    }

    override fun <T> onPreProcessData(kernel: DoloresKernel<T?>, remoteResponse: Any?): Boolean {
        return false
    }
}
