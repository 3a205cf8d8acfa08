/*
 * Differs from BaseHttpRequest only in returning the CDN-degrade label.
 */
package com.alibaba.pictures.request

/**
 * @ClassName CommonCDNRequest.kt
 */
open class CommonCDNRequest<BizResponse>: BaseHttpRequest<BizResponse>() {

    override fun markRequestLabel(): String {
        return DOLORES_REQUEST_LABEL_TPP_MTOP_CDN_DEGRADE
    }
}
