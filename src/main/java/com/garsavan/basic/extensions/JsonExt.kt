/*
 * Serializes any receiver through DoloresBusiness.jsonConverter; null when no converter exists or
 * conversion throws.
 */
package com.garsavan.basic.extensions

import com.alibaba.pictures.dolores.DoloresBusiness

fun Any?.toJsonStringOrNull(): String? {
    return try {
        DoloresBusiness.jsonConverter?.toJsonString(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
