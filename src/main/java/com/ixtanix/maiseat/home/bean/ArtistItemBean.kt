/*
 * Serializable record for one artist item, with venue, poster, timing and sale-status fields.
 */
package com.ixtanix.maiseat.home.bean

import java.io.Serializable

class ArtistItemBean : Serializable {
    var id: Long = 0
    var name: String? = null
    var cityName: String? = null
    var venueName: String? = null
    var posterVertical: String? = null
    var showTime: String? = null
    var saleStartTimestamp: Long = 0
    var systemTimestamp: Long = 0
    var status: Int = 0
    var nextStatus: Int = 0
    var cateName: String? = null

    /**
     * Status 2 and 3 have the same values as BannerBean.STATUS_LACK and STATUS_ORDER, but are
     * written here as literals.
     */
    fun isLackStatus(): Boolean {
        return status == 2
    }

    fun isOrderStatus(): Boolean {
        return status == 3
    }

    /**
     * Only four of the fields appear in the text.
     */
    override fun toString(): String {
        return "ArtistItemBean(id=$id, name=$name, cityName=$cityName, posterVertical=$posterVertical)"
    }
}
