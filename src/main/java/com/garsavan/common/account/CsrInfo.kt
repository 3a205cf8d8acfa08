/*
 * Holds a token together with its expiry time.
 */
package com.garsavan.common.account

import android.util.Log
import java.util.concurrent.TimeUnit

class CsrInfo {
    var token: String? = null
    var expireTime = 0L
        private set

    /**
     * expireTime arrives in minutes and is stored as an absolute epoch deadline in milliseconds,
     * so 30 gives now plus 1,800,000 ms.
     */
    fun saveToken(expireTime: Long, token: String) {
        this.expireTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(expireTime)
        this.token = token
        Log.e("xsrfToken", "saveXsrfToken = expireTime = $expireTime")
    }
}
