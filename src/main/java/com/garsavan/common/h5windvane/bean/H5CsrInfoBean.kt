package com.garsavan.common.h5windvane.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * The CSR info kept in a page's localStorage: the token, and a copy under data when the page has one;
 * the page's other fields are kept in [pageFields] and written back beside them.
 */
class H5CsrInfoBean {
    var token: XSRFToken? = null
    var data: Data? = null

    @JvmField
    @JSONField(unwrapped = true)
    val pageFields = LinkedHashMap<String, Any?>()

    class Data(var token: XSRFToken? = null)

    companion object {
        // Not a constructor: fastjson fills pageFields only in a Kotlin class with a single, no-argument constructor.
        operator fun invoke(token: XSRFToken?) = H5CsrInfoBean().also { it.token = token }
    }
}
