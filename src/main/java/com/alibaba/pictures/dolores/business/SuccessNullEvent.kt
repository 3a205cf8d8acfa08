/*
 * Carries a full DoloresResponse as the event payload, typed by the business response it wraps.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.response.DoloresResponse

class SuccessNullEvent<BizResponse>(event: DoloresResponse<BizResponse>) :
    CallBackEvent<DoloresResponse<BizResponse>, BizResponse>(event)
