/*
 * A serializable holder for a list of exchange sites, each with an address id, a name, latitude
 * and longitude as strings, an opening description and an integer state.
 */
package com.garsavan.ticket.detail.bean

import java.io.Serializable

/**
 * 兑换点配置
 */
class TicketExchangePointsBean : Serializable {


    var exchangeSiteInfoList: List<ExchangeSiteInfo>? = null


    class ExchangeSiteInfo : Serializable {

        // 兑换点地点
        var siteAddressId: String? = null

        // 兑换点名称
        var siteName: String? = null

        // 纬度
        var lat: String? = null

        // 经度
        var lng: String? = null

        var openDesc: String? = null

        var exchangeState: Int = 0
    }
}
