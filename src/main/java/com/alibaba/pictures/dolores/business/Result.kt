/*
 * Holds the outcome of one call: the API name, a typed DoloresResponse, a caller tag and a
 * nullable success flag. clone is a shallow Object copy, so response and tag stay shared.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.response.DoloresResponse

open class Result<BizResponse> : Cloneable {
    /**
     * 调用业务的业务名
     */
    var api: String? = null
    var response: DoloresResponse<BizResponse?>? = null

    /**
     * 自定义标示
     */
    var tag: Any? = null

    /**
     * 本次请求的状态
     */
    var isSuccess: Boolean? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
