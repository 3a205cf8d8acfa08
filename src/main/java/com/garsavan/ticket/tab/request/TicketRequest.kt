/*
 * Describes a request whose response type is TicketDataBean, sent to the wallet
 * queryUserPerformList path with nullable paging fields.
 */
package com.garsavan.ticket.tab.request

import com.garsavan.network.DoloresBasicRequest
import com.garsavan.ticket.tab.bean.TicketDataBean

class TicketRequest : DoloresBasicRequest<TicketDataBean>() {

    override fun getApiPath() = "api/maiseat/ticket/wallet/queryUserPerformList"

    var pageNo: Int? = 1
    var pageSize: Int? = 20

}
