/*
 * Callback for a failed request that receives its possibly null response.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.response.DoloresResponse

interface FailAction<BizResponse> {
    fun onFail(failResponse: DoloresResponse<BizResponse>?)
}
