/*
 * Lets any DoloresRequest become a Dolores of the same response type through Dolores.with.
 */
package com.alibaba.pictures.dolores.utils

import com.alibaba.pictures.dolores.Dolores
import com.alibaba.pictures.dolores.request.DoloresRequest

/**
 * Convert to Dolores Instance Quickly
 */
fun <BizResponse> DoloresRequest<BizResponse>.dolores(): Dolores<BizResponse> {
    return Dolores.with(this)
}
