/*
 * Holds one request's outcome as plain mutable fields with no logic: transport and business codes
 * and messages, headers, the raw response and the typed bizResponse, plus flags.
 */
package com.alibaba.pictures.dolores.response

open class DoloresResponse<BizResponse> {

    /**
     * Both codes start at -1 and keep that value until a caller assigns one.
     */
    var returnCode: String? = "-1"
    var returnMessage: String? = null
    var bizReturnCode: Int = -1
    var bizReturnMessage: String? = null
    var bizReturnCodeLocalDes: String? = null
    var v: String? = null
    var api: String? = null
    var responseHeader: Map<String, List<String>>? = null
    var response: Any? = null
    var bizResponse: BizResponse? = null
    var timestamp: Long = 0L
    var isCDN = false
    var tag: Any? = null
    var isPreload: Boolean = false

    var count: Int = 0
    var _onPost_: Boolean = false
    var _hitCache_: Boolean = false
}
