/*
 * Event that carries a business response, with isHit null until it is set.
 */
package com.alibaba.pictures.dolores.business

class HitCache<BizResponse>(event: BizResponse) :
    CallBackEvent<BizResponse, BizResponse>(event) {
    var isHit: Boolean? = null
}
