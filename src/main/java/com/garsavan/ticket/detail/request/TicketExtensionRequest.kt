/*
 * Describes a request to the shared process endpoint that yields TicketExtensionBean. patternName
 * and patternVersion carry defaults, so callers usually set only performId.
 */
package com.garsavan.ticket.detail.request

import com.garsavan.network.DoloresBasicRequest
import com.garsavan.ticket.detail.bean.TicketExtensionBean

class TicketExtensionRequest : DoloresBasicRequest<TicketExtensionBean>() {
    var performId: String? = null
    var patternName: String = "ticket_extension"
    var patternVersion: String = "1.0"

    override fun getApiPath(): String = "api/maiseat/ticket/wallet/process"
}
