package com.cydevex.popcorn.net.base

/** Result of a PopcornBaseRequest: the response body, or a failure code (900, 901, 904). */
interface IRequestListener {
    fun onSuccess(response: String)

    fun onFailure(code: Int)
}
