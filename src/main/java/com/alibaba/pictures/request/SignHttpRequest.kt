/*
 * Serializable request labelled "HKTicketing"; subclasses may override httpRequest and
 * priorityParams, but not exDoloresGlobalMap.
 */
package com.alibaba.pictures.request

import com.alibaba.pictures.dolores.request.DoloresRequest

import java.io.Serializable

/**
 * @ClassName: SignHttpRequest
 */
open class SignHttpRequest<BizResponse> : DoloresRequest<BizResponse>, Serializable {

    override fun markRequestLabel(): String {
        return DOLORES_REQUEST_LABEL_HKTICKETING
    }

    open var httpRequest: String? = null

    /**
     * Unlike priorityParams, its values may be null.
     */
    var exDoloresGlobalMap: Map<String, Any?>? = null

    open var priorityParams: Map<String, Any>? = null
}
