/*
 * Three states: a value, a failure with its throwable, or loading.
 */
package com.garsavan.uikit.extensions

sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T>
    data class Error(val exception: Throwable) : Result<Nothing>
    data object Loading : Result<Nothing>
}
