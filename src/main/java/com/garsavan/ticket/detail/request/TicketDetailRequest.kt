/*
 * Describes the request for one show's ticket detail. The view model sets performId and then
 * awaits the TicketDetailDataBean result through Dolores.
 */
package com.garsavan.ticket.detail.request

import com.garsavan.network.DoloresBasicRequest
import com.garsavan.ticket.detail.bean.TicketDetailDataBean

/**
 * 门票详情请求
 */
class TicketDetailRequest : DoloresBasicRequest<TicketDetailDataBean>() {
    
    /** 演出ID */
    var performId: String? = null

    override fun getApiPath(): String = "api/maiseat/ticket/wallet/queryUserPerformDetail"
}
