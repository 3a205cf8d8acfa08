/*
 * Throwable that can carry the class, method or field name of a failed reflective lookup.
 */
package com.alibaba.pictures.utils

class HackHandleException : Throwable {
    var hackedClass: Class<*>? = null
    var hackedMethodName: String? = null
    var hackedFieldName: String? = null

    constructor(cause: Exception?) : super(cause)

    constructor(detailMessage: String?) : super(detailMessage)
}
