package com.garsavan.common.util

object CryptoUtil {
    /**
     * Reading value runs the empty initializer once, then always returns Unit.
     */
    val lazyCipher = lazy<Unit> { }
}
