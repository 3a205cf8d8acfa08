package com.garsavan.common.h5windvane.bean

/** The signed-in user's XSRF (CSR) token as the H5 pages keep it. */
class XSRFToken(var userId: String? = null, var token: String? = null)
