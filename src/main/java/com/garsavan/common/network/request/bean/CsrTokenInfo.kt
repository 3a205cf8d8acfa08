/*
 * @Keep stops shrinking from removing these fields; expireTime stays 0 when none is set.
 */
package com.garsavan.common.network.request.bean

import androidx.annotation.Keep

/**
 * CSR（XSRF）token：token 与有效期（分钟）
 */
@Keep
class CsrTokenInfo {
    var token: String? = null
    var expireTime: Long = 0L
}
