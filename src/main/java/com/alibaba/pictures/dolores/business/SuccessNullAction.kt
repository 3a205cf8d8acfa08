/*
 * Callback contract that receives the whole DoloresResponse rather than only its business payload.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.response.DoloresResponse

interface SuccessNullAction<BizResponse> {

    fun onSuccess(bizResponse: DoloresResponse<BizResponse>)
}
