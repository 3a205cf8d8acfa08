/*
 * A serializable response model for ticket extension data, nested as model, layers, sections,
 * item, result and baseModel, plus toBusinessData, which flattens it. The conversion reads only
 * the first layer, picks sections by componentId, and maps each known section's baseModel into its
 * own data class. Callers therefore get at most one notice, one exchange site and one order entry.
 */
package com.garsavan.ticket.detail.bean

import java.io.Serializable

class TicketExtensionBean : Serializable {
    var success: Boolean = false
    var httpStatusCode: Int = 0
    var headers: Map<String, Any>? = null

    var model: ExtensionModel? = null

    class ExtensionModel : Serializable {
        /**
         * 模块列表
         */
        var layers: List<ExtensionLayer>? = null

        var globalConfig: String? = null

        var serverTime: Long = 0
    }

    class ExtensionLayer : Serializable {
        var layerId: String? = null

        /**
         * 模块列表
         */
        var sections: List<ExtensionSection>? = null
    }

    class ExtensionSection : Serializable {
        /**
         * 模块编号
         */
        var sectionId: String? = null

        var style: String? = null

        var sectionName: String? = null

        var trackInfo: String? = null
        var componentId: String? = null

        var componentType: Int = 0

        var item: ExtensionItem? = null
    }

    class ExtensionItem : Serializable {
        var success: Boolean = false

        var result: ExtensionResult? = null
    }

    class ExtensionResult : Serializable {
        var baseModel: BaseModel? = null
    }

    class BaseModel : Serializable {
        /**
         * 演出id
         */
        var performId: String? = null

        /**
         * 商品系统ID
         */
        var productSystemId: String? = null

        /**
         * 订单id
         */
        var orderId: String? = null


        /**
         * 场馆名称
         */
        var venueName: String? = null

        /**
         * 跳转类型
         */
        var jumpType: Int = 0

        var title: String? = null

        var note: String? = null

        var noteValue: Int = 0

        /**
         * 跳转地址
         */
        var skipUrl: String? = null

        /**
         * 禁售品title
         */
        var restrictedItemTitle: String? = null

        /**
         * 禁售品提示语
         */
        var restrictedItemNote: String? = null
    }
}


/**
 * Returns null when model, layers, the first layer or its sections are missing, or when layers is
 * empty. Otherwise it returns an object even when no section matched, with all three fields null.
 */
fun TicketExtensionBean.toBusinessData(): TicketExtensionBusinessData? {
    val baseModels = this.model?.layers?.firstOrNull()?.sections ?: return null

    var noticeShow: NoticeShowData? = null
    var exchangeSite: ExchangeSiteData? = null
    var orderEntrance: OrderEntranceData? = null

    for (section in baseModels) {
        // Sections without a full item, result and baseModel chain are skipped rather than failing
        // the whole conversion.
        val baseModel = section.item?.result?.baseModel ?: continue

        // Unknown componentIds are ignored. If one id appears twice, the later section overwrites
        // the earlier one; for example, two ticket_noticeShow sections leave only the second.
        when (section.componentId) {
            "ticket_noticeShow" -> {
                // Missing texts become empty strings, while the restricted-item fields keep their
                // nulls.
                noticeShow = NoticeShowData(
                    title = baseModel.title ?: "",
                    note = baseModel.note ?: "",
                    skipUrl = baseModel.skipUrl ?: "",
                    restrictedItemTitle = baseModel.restrictedItemTitle,
                    restrictedItemNote = baseModel.restrictedItemNote
                )
            }
            "ticket_exchangeSite" -> {
                // noteValue is copied as is and defaults to 0 when the field was never set.
                exchangeSite = ExchangeSiteData(
                    noteValue = baseModel.noteValue,
                    title = baseModel.title ?: "",
                    note = baseModel.note ?: "",
                    skipUrl = baseModel.skipUrl ?: ""
                )
            }
            "ticket_orderEntrance" -> {
                // orderId falls back to an empty string when absent.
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
