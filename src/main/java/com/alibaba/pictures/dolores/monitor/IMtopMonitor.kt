/*
 * Declares hooks a monitor implements to record request outcomes: raw request and response,
 * success, error, failure, login cancel, empty or unparsable JSON, timing and request errors.
 * Every parameter is nullable, so implementations must cope with missing values.
 */
package com.alibaba.pictures.dolores.monitor

import com.alibaba.pictures.dolores.response.DoloresResponse

interface IMtopMonitor {

    /**
     * Generic over the business response type, so one implementation can record exchanges for any
     * DoloresResponse payload; the response and traceId may be null.
     */
    fun <BizResponse> mtopRequestAndResponse(
        requestData: String?,
        response: DoloresResponse<BizResponse>?,
        traceId: String?
    )

    fun mtopResponseSuccess(api: String?, apiVersion: String?, traceId: String?)

    fun mtopResponseError(
        apiName: String?,
        apiVersion: String?,
        errorCode: String?,
        errorMsg: String?,
        requestData: String?,
        traceId: String?
    )

    fun mtopResponseFailure(
        apiName: String?,
        apiVersion: String?,
        errorCode: String?,
        errorMsg: String?,
        requestData: String?,
        traceId: String?
    )

    fun mtopLoginCancel(apiName: String?, apiVersion: String?)

    fun mtopJsonEmpty(api: String?, info: Any?)

    fun mtopJsonFailure(api: String?, apiVersion: String?, info: Any?, traceId: String?)

    fun mtopRequestTime(api: String?, apiVersion: String?, timeMonitor: TimeMonitor?)

    fun commitRequestError(requestClsName: String?, errorCode: String?, errorMsg: String?, requestData: String?)

}
