/*
 * Holds a request's result flags and codes; every field has a default, and the class is
 * Serializable.
 */
package com.ixtanix.maiseat.product.detail.request

import java.io.Serializable

data class WantViewResponse(
    val fail: Boolean = false,
    val code: String? = null,
    val innerCode: String? = null,
    val success: Boolean = false,
) : Serializable
