/*
 * Serializable home banner record whose type decides both the click target and the image shown;
 * type defaults to TYPE_BANNER_AD.
 */
package com.ixtanix.maiseat.home.bean

import java.io.Serializable

class BannerBean : Serializable {
    var type: Int = TYPE_BANNER_AD
    var id: Long = 0
    var name: String? = null
    var imgUrl: String? = null
    var imgMobileUrl: String? = null
    var schemaMobile: String? = null
    var venueName: String? = null
    var showTime: String? = null
    var saleStartTimestamp: Long = 0
    var systemTimestamp: Long = 0
    var status: Int = 0
    var nextStatus: Int = 0
    var dispatchId: Long = 0

    /**
     * Ads prefer imgMobileUrl and fall back to imgUrl when it is null; projects always use imgUrl,
     * so a project with only imgMobileUrl set yields null.
     */
    val imageUrlToShow: String?
        get() = if (isBannerAd) imgMobileUrl ?: imgUrl else imgUrl

    val isBannerAd: Boolean
        get() = type == TYPE_BANNER_AD

    val isProject: Boolean
        get() = type == TYPE_PROJECT

    val isLackStatus: Boolean
        get() = status == STATUS_LACK

    val isOrderStatus: Boolean
        get() = status == STATUS_ORDER

    override fun toString(): String {
        return "BannerBean(type=$type, id=$id, name=$name, imgUrl=$imgUrl, schema=$schemaMobile)"
    }

    companion object {
        const val TYPE_PROJECT: Int = 1

        const val TYPE_BANNER_AD: Int = 2

        /**
         * STATUS_GRAB has no matching is-check in this class.
         */
        const val STATUS_GRAB: Int = 1

        const val STATUS_LACK: Int = 2

        const val STATUS_ORDER: Int = 3
    }
}
