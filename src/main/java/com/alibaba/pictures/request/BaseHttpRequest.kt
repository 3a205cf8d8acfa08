/*
 * Request base whose label is always "tpp"; httpRequest is a @JvmField so Java callers access it
 * directly.
 */
package com.alibaba.pictures.request

import com.alibaba.pictures.dolores.request.DoloresRequest

import kotlin.jvm.JvmField

/**
 * @ClassName: BaseHttpRequest
 */
open class BaseHttpRequest<BizResponse> : DoloresRequest<BizResponse> {

    override fun markRequestLabel(): String {
        return DOLORES_REQUEST_LABEL_TPP
    }

    @JvmField
    var httpRequest: String? = null
}
