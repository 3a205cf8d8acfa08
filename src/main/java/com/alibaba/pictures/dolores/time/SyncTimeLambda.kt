package com.alibaba.pictures.dolores.time

import com.alibaba.pictures.dolores.request.DoloresRequest
import kotlin.jvm.internal.Ref

/**
 * Shared callback for time syncing; [caseId] selects whether it handles the outgoing request
 * or the parsed [SyncTimeResponse].
 */
class SyncTimeLambda(
    val offsetRef: Ref.LongRef,
    val caseId: Int,
) : Function1<Any?, Any?> {
    /**
     * Any caseId other than 0 is treated as a response; a wrongly typed p1 throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> TimeSyncer.setupRequest(offsetRef, p1 as DoloresRequest)
            else -> TimeSyncer.handleSyncTimeResponse(offsetRef, p1 as SyncTimeResponse)
        }
    }
}
