/*
 * Callback event whose payload is the nullable DoloresRequest.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.request.DoloresRequest

class StartEvent<BizResponse>(event: DoloresRequest<BizResponse>?) :
    CallBackEvent<DoloresRequest<BizResponse>?, BizResponse>(event)
