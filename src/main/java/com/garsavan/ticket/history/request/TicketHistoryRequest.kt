/*
 * Describes the paged wallet call for history tickets, whose response is read as
 * TicketHistoryDataBean, starting at page 1 with 20 items.
 */
package com.garsavan.ticket.history.request

import com.garsavan.network.DoloresBasicRequest
import com.garsavan.ticket.history.bean.TicketHistoryDataBean

class TicketHistoryRequest : DoloresBasicRequest<TicketHistoryDataBean>() {
    override fun getApiPath() = "api/maiseat/ticket/wallet/getHistoryTickets"
    var pageNo: Int? = 1
    var pageSize: Int? = 20
}
