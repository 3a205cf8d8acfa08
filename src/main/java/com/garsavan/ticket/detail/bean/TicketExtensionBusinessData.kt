/*
 * Holds three optional sections of ticket extension data.
 */
package com.garsavan.ticket.detail.bean

data class TicketExtensionBusinessData(
    val noticeShow: NoticeShowData?,
    val exchangeSite: ExchangeSiteData?,
    val orderEntrance: OrderEntranceData?
)
