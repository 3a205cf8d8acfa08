/*
 * Callback event whose payload is a DoloresResponse of the same business type.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.response.DoloresResponse

class FailEvent<BizResponse>(event: DoloresResponse<BizResponse>) :
    CallBackEvent<DoloresResponse<BizResponse>, BizResponse>(event)
