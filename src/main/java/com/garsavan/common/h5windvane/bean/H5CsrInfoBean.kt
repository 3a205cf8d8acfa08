package com.garsavan.common.h5windvane.bean

/** The CSR info kept in a page's localStorage: the token, and a copy under data when the page has one. */
class H5CsrInfoBean(var token: XSRFToken? = null, var data: Data? = null) {
    class Data(var token: XSRFToken? = null)
}
