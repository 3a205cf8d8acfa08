/*
 * Receives request-monitoring callbacks from the Dolores layer, and only the timing callback does
 * any work. It logs how long each phase of a request took, then asks the first registered
 * DebugNetRecordService to record. All the other callbacks have empty bodies.
 */
package com.garsavan.common.network.delegate

import com.alibaba.pictures.dolores.monitor.IMtopMonitor
import com.alibaba.pictures.dolores.monitor.TimeMonitor
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.debug.DebugNetRecordService
import java.util.ServiceLoader

class HKTMonitorDelegate : IMtopMonitor {
    override fun commitRequestError(api: String?, version: String?, errorCode: String?, errorMsg: String?) {
        // no nothing
    }

    override fun <BizResponse> mtopRequestAndResponse(
        api: String?,
        response: DoloresResponse<BizResponse>?,
        requestInfo: String?
    ) {
        // no nothing
    }

    override fun mtopJsonEmpty(api: String?, data: Any?) {
        // no nothing
    }

    override fun mtopJsonFailure(api: String?, errorMsg: String?, data: Any?, json: String?) {
        // no nothing
    }

    /**
     * Each phase is the gap between two timestamps: with start 0, prepare 5, request 40, response
     * 300 and complete 320, the log shows prepare 5, request 35, response 260 and parse 20.
     */
    override fun mtopRequestTime(api: String?, version: String?, time: TimeMonitor?) {
        // A null timing object skips both the log and the debug record.
        time ?: return
        LogUtils.aTag(
            "HKTMonitorDelegate",
            "mtopRequestTime api:$api, prepareTime:${time.prepareTime - time.startTime}, requestTime:${time.requestTime - time.prepareTime}, responseTime:${time.responseTime - time.requestTime}, parseTime:${time.completeTime - time.responseTime}"
        )

        // The lookup runs on every call, and when no DebugNetRecordService is registered nothing
        // is recorded.
        ServiceLoader.load(DebugNetRecordService::class.java)
            .firstServiceOrNull()
            ?.record()
    }

    override fun mtopResponseError(
        api: String?,
        version: String?,
        errorCode: String?,
        errorMsg: String?,
        retCode: String?,
        retMsg: String?
    ) {
        // no nothing
    }

    override fun mtopResponseFailure(
        api: String?,
        version: String?,
        errorCode: String?,
        errorMsg: String?,
        retCode: String?,
        retMsg: String?
    ) {
        // no nothing
    }

    override fun mtopResponseSuccess(api: String?, version: String?, message: String?) {
        // no nothing
    }

    override fun mtopLoginCancel(api: String?, version: String?) {
        // no nothing
    }
}
