/*
 * Wraps a deferred callback as a Runnable so it can run later on whatever thread executes it. It
 * either delivers an async result through AsyncResult.deliverResult or passes rich text view data
 * to a ViewDataBackListener. The constructor used fixes kindType, and run() casts target and
 * payload to match that kind.
 */
package com.cydevex.popcorn.activity

import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.richtext.sdk.bean.BackImgTextInfo
import com.alibaba.pictures.richtext.sdk.datacreator.ViewDataBackListener

class DispatchRunnable : Runnable {
    @JvmField
    val target: Any?
    @JvmField
    val kindType: Int
    /**
     * Passed unchanged as the boolean argument of whichever callback run() invokes.
     */
    @JvmField
    val isFlag: Boolean
    @JvmField
    val payload: Any?

    constructor(result: AsyncResult<*>, flag: Boolean, payload: Any?) {
        // This constructor always selects kind 1, so run() takes the AsyncResult branch.
        this.kindType = 1
        this.target = result
        this.isFlag = flag
        this.payload = payload
    }

    /**
     * Any kind other than 1 expects a ViewDataBackListener target with a BackImgTextInfo payload.
     */
    constructor(target: Any?, kindType: Int, payload: Any?, flag: Boolean) {
        this.kindType = kindType
        this.target = target
        this.payload = payload
        this.isFlag = flag
    }

    public override fun run() {
        // 1: async result delivery, anything else: rich text view data callback
        if (kindType == 1) {
            AsyncResult.deliverResult(target as AsyncResult<*>, isFlag, payload)
        } else {
            (target as ViewDataBackListener<*>).onViewDataReady((payload as BackImgTextInfo), isFlag)
        }
    }
}
