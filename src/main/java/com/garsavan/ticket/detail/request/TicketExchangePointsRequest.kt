/*
 * Describes the exchange-point query, whose response is parsed into TicketExchangePointsBean. Both
 * identifiers are nullable and start unset, so callers must assign them before sending.
 */
package com.garsavan.ticket.detail.request

import com.garsavan.network.DoloresBasicRequest
import com.garsavan.ticket.detail.bean.TicketExchangePointsBean

/**
 * 换货点查询请求
 */
class TicketExchangePointsRequest : DoloresBasicRequest<TicketExchangePointsBean>() {

    // 演出 ID
    var performId: String? = null
    var productSystemId: String? = null

    override fun getApiPath(): String = "api/maiseat/ticket/wallet/queryExchangePoints"
}
