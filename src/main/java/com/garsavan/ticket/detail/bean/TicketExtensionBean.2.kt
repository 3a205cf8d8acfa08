package com.garsavan.ticket.detail.bean

/**
 * Returns null only when the first layer has no section list. Otherwise each field stays null when
 * its component is absent.
 */
fun TicketExtensionBean.toBusinessData(): TicketExtensionBusinessData? {
    val baseModels = this.model?.layers?.firstOrNull()?.sections ?: return null

    var noticeShow: NoticeShowData? = null
    var exchangeSite: ExchangeSiteData? = null
    var orderEntrance: OrderEntranceData? = null

    for (section in baseModels) {
        // Sections without a base model are skipped rather than failing the whole conversion.
        val baseModel = section.item?.result?.baseModel ?: continue

        // Unknown component ids are ignored. If an id repeats, the later section overwrites the
        // earlier one.
        when (section.componentId) {
            "ticket_noticeShow" -> {
                noticeShow = NoticeShowData(
                    title = baseModel.title ?: "",
                    note = baseModel.note ?: "",
                    skipUrl = baseModel.skipUrl ?: "",
                    restrictedItemTitle = baseModel.restrictedItemTitle,
                    restrictedItemNote = baseModel.restrictedItemNote
                )
            }
            "ticket_exchangeSite" -> {
                exchangeSite = ExchangeSiteData(
                    objectId = baseModel.noteValue,
                    title = baseModel.title ?: "",
                    note = baseModel.note ?: "",
                    skipUrl = baseModel.skipUrl ?: ""
                )
            }
            "ticket_orderEntrance" -> {
                orderEntrance = OrderEntranceData(
                    title = baseModel.title ?: "",
                    note = baseModel.note ?: "",
                    orderId = baseModel.orderId ?: ""
                )
            }
        }
    }

    return TicketExtensionBusinessData(
        noticeShow = noticeShow,
        exchangeSite = exchangeSite,
        orderEntrance = orderEntrance
    )
}
