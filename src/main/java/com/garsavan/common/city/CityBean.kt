/*
 * Immutable pair of a numeric city code and its name.
 */
package com.garsavan.common.city

data class CityBean(
    val code: Long,
    val name: String
)
