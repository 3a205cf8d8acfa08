/*
 * Holds the label strings that request classes return from markRequestLabel, plus prepareKernel
 * extensions that wrap a request with Dolores.
 */
package com.alibaba.pictures.request

import com.alibaba.pictures.dolores.Dolores

const val DOLORES_REQUEST_LABEL_STANDARD = "standard"
const val DOLORES_REQUEST_LABEL_TPP = "tpp"
const val DOLORES_REQUEST_LABEL_TPP_SHAWSHANK = "shawshank"
const val DOLORES_REQUEST_LABEL_CMS = "CMS"
const val DOLORES_REQUEST_LABEL_DAMAI = "damai"

const val DOLORES_REQUEST_LABEL_TPP_MTOP_CDN_DEGRADE = "tpp_mtop_cdn_degrade"
const val DOLORES_REQUEST_LABEL_DAMAI_MTOP_CDN_DEGRADE = "damai_mtop_cdn_degrade"
const val DOLORES_REQUEST_LABEL_HKTICKETING = "HKTicketing"
const val DOLORES_REQUEST_LABEL_DENGTA = "dengta"

const val DOLORES_REQUEST_LABEL_RAW_HTTP = "rawhttp"

/**
 * There is one overload per request hierarchy; each passes the receiver itself to Dolores.with, so
 * BizResponse carries through unchanged.
 */
fun <BizResponse> BaseHttpRequest<BizResponse>.prepareKernel(): Dolores<BizResponse> {
    return Dolores.with(this)
}

fun <BizResponse> SignHttpRequest<BizResponse>.prepareKernel(): Dolores<BizResponse> {
    return Dolores.with(this)
}
