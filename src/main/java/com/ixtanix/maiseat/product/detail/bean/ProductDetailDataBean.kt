/*
 * Holds the product detail payload as mutable Serializable beans, with nested classes for the
 * project, service tips, artists, venue, sharing, guide, purchase button, privileges, activities
 * and tour cities. Every branch hangs off nullable fields of the top-level bean. deepCopy builds a
 * new top-level bean: the project, service tips, share and privileges branches are rebuilt object
 * by object, and the remaining branches are shared by reference with the source.
 * ProjectBean.getFormattedPrice turns its string price fields into one display line, preferring
 * the transformed-currency fields whenever either transformed price has text. ServiceTipsBean
 * hands its service list to the formatServiceInfo extension.
 */
package com.ixtanix.maiseat.product.detail.bean

import android.text.TextUtils
import com.garsavan.datas.trace.formatServiceInfo
import java.io.Serializable

/**
 * Top-level bean; every nested branch is nullable, so each one must be null-checked before use.
 */
class ProductDetailDataBean : Serializable {

    var hasAiTransfer: Boolean = false

    var downgrade: Int = 0

    var hasWish: Boolean = false


    var activity: ActivityBean? = null

    var privileges: List<PrivilegeBean>? = null

    var project: ProjectWrapper? = null

    var serviceTips: ServiceTipsWrapper? = null

    var artists: List<ArtistBean>? = null

    var venue: VenueBean? = null

    var share: ShareBean? = null

    var guide: GuideBean? = null

    var button: ButtonBean? = null

    var tours: List<TourCityBean>? = null


    /**
     * Only the project, serviceTips, share and privileges branches get fresh objects and fresh
     * lists. Artists, venue, guide, button, tours and activity point at the same instances as the
     * source, so changing copy.venue.name also changes this bean's venue.
     */
    fun deepCopy(): ProductDetailDataBean = ProductDetailDataBean().also { copy ->
        copy.hasAiTransfer = hasAiTransfer
        copy.downgrade = downgrade
        copy.hasWish = hasWish


        // A null project stays null in the copy; otherwise the wrapper is recreated, and so is
        // each inner bean that is present.
        copy.project = project?.let { original ->
            ProjectWrapper().apply {
                coopType = original.coopType
                userProject  = original.userProject?.let { orig ->
                    ProjectBean().apply {
                        id = orig.id
                        title = orig.title
                        poster = orig.poster
                        seatPic = orig.seatPic
                        cityCode = orig.cityCode
                        cityName = orig.cityName
                        status = orig.status
                        // toList gives the copy its own list, so adding a label to one bean does
                        // not show in the other; the String elements are shared, and Kotlin
                        // strings are immutable.
                        labels = orig.labels?.toList()
                        showTime = orig.showTime
                        desc = orig.desc
                        projectDetails = orig.projectDetails
                        lowestPrice = orig.lowestPrice
                        highestPrice = orig.highestPrice
                        pendingPriceText = orig.pendingPriceText
                        currency = orig.currency
                        showDuration = orig.showDuration
                        saleTimeZone = orig.saleTimeZone
                        projectPosterHorizontal = orig.projectPosterHorizontal
                        saleStartTimestamp = orig.saleStartTimestamp
                        systemTimestamp = orig.systemTimestamp
                        transformCurrency = orig.transformCurrency
                        transformCurrencySymbol = orig.transformCurrencySymbol
                        transformLowestPrice = orig.transformLowestPrice
                        transformHighestPrice = orig.transformHighestPrice
                    }
                }
                // Only projectDetails, desc and id are carried into the copied original project;
                // its other fields, such as title or lowestPrice, stay at their defaults (null or
                // 0) in the copy.
                originalUserProject  = original.originalUserProject?.let { orig ->
                    OriginalProjectBean().apply {
                        projectDetails = orig.projectDetails
                        desc = orig.desc
                        id = orig.id
                    }
                }
            }
        }


        // User and original service tips are copied the same way: each ServiceBean and NoticeBean
        // is rebuilt through map, so both the lists and their elements are new, and a null list
        // stays null rather than becoming empty.
        copy.serviceTips = serviceTips?.let { original ->
            ServiceTipsWrapper().apply {
                userServiceTips  = original.userServiceTips?.let { orig ->
                    ServiceTipsBean().apply {
                        services = orig.services?.map {
                            ServiceTipsBean.ServiceBean().apply {
                                msgKey = it.msgKey
                                tagType = it.tagType
                                tagName = it.tagName
                                tagDesc = it.tagDesc
                            }
                        }
                        notices = orig.notices?.map {
                            ServiceTipsBean.NoticeBean().apply {
                                title = it.title
                                msgKey = it.msgKey
                                content = it.content
                            }
                        }
                    }
                }
                originalUserServiceTips  = original.originalUserServiceTips?.let { orig ->
                    ServiceTipsBean().apply {
                        services = orig.services?.map {
                            ServiceTipsBean.ServiceBean().apply {
                                msgKey = it.msgKey
                                tagType = it.tagType
                                tagName = it.tagName
                                tagDesc = it.tagDesc
                            }
                        }
                        notices = orig.notices?.map {
                            ServiceTipsBean.NoticeBean().apply {
                                title = it.title
                                msgKey = it.msgKey
                                content = it.content
                            }
                        }
                    }
                }
            }
        }


        // These branches, and activity below, are assigned by reference, not copied.
        copy.artists = artists
        copy.venue = venue
        // ShareBean is rebuilt with its url, which is its only field.
        copy.share = share?.let { orig ->
            ShareBean().apply { url = orig.url }
        }
        copy.guide = guide
        copy.button = button
        copy.tours = tours


        // Each privilege is rebuilt with its name and description, the two fields PrivilegeBean
        // has.
        copy.privileges = privileges?.map {
            PrivilegeBean().apply {
                activityName = it.activityName
                activityDesc = it.activityDesc
            }
        }
        copy.activity = activity
    }


    class ProjectWrapper : Serializable {
        /** 合作类型 */
        var coopType: Int? = null

        var userProject: ProjectBean? = null

        var originalUserProject: OriginalProjectBean? = null
    }

    /**
     * Prices are kept as strings and parsed only when formatted, so a value that does not parse as
     * a number counts as absent.
     */
    class ProjectBean : Serializable {
        var id: Long = 0

        var title: String? = null

        var poster: String? = null

        var seatPic: String? = null

        var cityCode: String? = null

        var cityName: String? = null

        var status: Int = 0

        var labels: List<String>? = null

        var showTime: String? = null

        var desc: String? = null

        var projectDetails: String? = null

        var lowestPrice: String? = null

        var highestPrice: String? = null

        var pendingPriceText: String? = null

        var currency: String? = null

        var showDuration: String? = null

        var saleTimeZone: String? = null

        var projectPosterHorizontal: String? = null

        var saleStartTimestamp: Long = 0

        var systemTimestamp: Long = 0

        var transformCurrency: String? = null

        var transformCurrencySymbol: String? = null

        var transformLowestPrice: String? = null

        var transformHighestPrice: String? = null

        /**
         * 获取格式化后的价格文本
         * @return 格式化后的价格
         */
        fun getFormattedPrice(): String {
            // True when either transformed bound has text. In that case lowestPrice, highestPrice
            // and currency are ignored, even if one transformed bound is missing:
            // transformLowestPrice "80" with transformHighestPrice null and lowestPrice "50" gives
            // lowest 80.0 and highest null.
            val hasTransformedPrice = transformLowestPrice.isNullOrEmpty().not() ||
                    transformHighestPrice.isNullOrEmpty().not()
            val lowest = if (hasTransformedPrice) {
                if (transformLowestPrice.isNullOrEmpty().not()) transformLowestPrice?.toDoubleOrNull() else
                    null
            } else {
                lowestPrice?.toDoubleOrNull()
            }
            val highest = if (hasTransformedPrice) {
                if (transformHighestPrice.isNullOrEmpty().not()) transformHighestPrice?.toDoubleOrNull() else
                    null
            } else {
                highestPrice?.toDoubleOrNull()
            }
            // Uses the transformed symbol, or an empty string when it is absent; the plain
            // currency is never paired with transformed amounts.
            val currencyDisplay = if (hasTransformedPrice) {
                "${transformCurrencySymbol ?: ""}".takeIf { it.isNotEmpty() } ?: ""
            } else {
                currency ?: ""
            }
            // A non-empty pendingPriceText wins over any amounts. Otherwise a range appears only
            // when both bounds parse and differ. With lowest "100", highest "250.5" and currency
            // "CNY" the result is "CNY 100-250.5", while "100" and "100.0" both parse to 100.0 and
            // give "CNY 100". If neither bound parses, the result is the empty string.
            return if (!TextUtils.isEmpty(pendingPriceText)) {
                "$currencyDisplay $pendingPriceText"
            } else if (lowest != null && highest != null) {
                if (lowest != highest) {
                    "$currencyDisplay ${formatPrice(lowest)}-${formatPrice(highest)}"
                } else {
                    "$currencyDisplay ${formatPrice(lowest)}"
                }
            } else if (lowest != null) {
                "$currencyDisplay ${formatPrice(lowest)}"
            } else if (highest != null) {
                "$currencyDisplay ${formatPrice(highest)}"
            } else {
                ""
            }
        }

        /**
         * Whole numbers drop the decimal part, so 120.0 becomes "120"; any fractional value keeps
         * Double.toString, so 99.9 stays "99.9".
         */
        private fun formatPrice(price: Double): String =
            if (price % 1.0 == 0.0) price.toInt().toString() else price.toString()

    }

    /**
     * Has the same project fields as ProjectBean except the transformed-currency and timestamp
     * fields, and has no formatting method.
     */
    class OriginalProjectBean : Serializable {
        var projectDetails: String? = null

        var desc: String? = null

        var id: Long = 0

        var title: String? = null

        var poster: String? = null

        var seatPic: String? = null

        var cityCode: String? = null

        var cityName: String? = null

        var status: Int = 0

        var labels: List<String>? = null

        var showTime: String? = null

        var lowestPrice: String? = null

        var highestPrice: String? = null

        var pendingPriceText: String? = null

        var currency: String? = null

        var showDuration: String? = null

        var saleTimeZone: String? = null

        var projectPosterHorizontal: String? = null
    }

    /**
     * Pairs user and original service tips, in the same shape as ProjectWrapper pairs the two
     * projects.
     */
    class ServiceTipsWrapper : Serializable {
        var userServiceTips: ServiceTipsBean? = null

        var originalUserServiceTips: ServiceTipsBean? = null
    }

    class ServiceTipsBean : Serializable {
        var services: List<ServiceBean>? = null

        var notices: List<NoticeBean>? = null

        class ServiceBean : Serializable {
            var msgKey: String? = null

            var tagType: Int = 0

            var tagName: String? = null

            var tagDesc: String? = null
        }

        class NoticeBean : Serializable {
            var title: String? = null

            var msgKey: String? = null

            var content: String? = null
        }

        /**
         * 获取服务信息文本
         * @return 服务信息文本
         */
        fun getServiceInfo(): String? {
            // Passes the possibly null services list to the formatServiceInfo extension; notices
            // take no part in the result.
            return services.formatServiceInfo()
        }
    }

    class ArtistBean : Serializable {
        var artistId: Long = 0

        var artisPic: String? = null

        var artistName: String? = null

        var artistFans: String? = null

        var recentShows: String? = null

        var followed: Boolean = false
    }

    class VenueBean : Serializable {
        var id: Long = 0

        var name: String? = null

        var cityCode: String? = null

        var cityName: String? = null

        var provinceName: String? = null

        var address: String? = null

        var distance: String? = null

        var lat: Double = 0.0

        var lng: Double = 0.0

        var venueTimeZone: String? = null

        /**
         * Gives name, or an empty string when name is null or empty, so callers always receive a
         * non-null value.
         */
        val venue
            get() = name.takeIf { (it.isNullOrEmpty()).not() }.orEmpty()
    }

    class ShareBean : Serializable {
        var url: String? = null
    }

    class GuideBean : Serializable {
        var tour: TourBean? = null

        var mainLanguage: String? = null

        var followed: Boolean = false

        var followedNum: Long = 0

        var subscribed: Boolean = false

        class TourBean : Serializable {
        }
    }

    /**
     * Activities are grouped: each group has a type, a label and its own item list.
     */
    class ActivityBean : Serializable {
        var activityGroups: List<ActivityGroupBean>? = null
    }

    class PrivilegeBean : Serializable {
        var activityName: String? = null

        var activityDesc: String? = null
    }


    class ActivityGroupBean : Serializable {
        var activityType: Int = 0

        var activityTypeLabel: String? = null

        var activityItems: List<ActivityItemBean>? = null
    }

    class ActivityItemBean : Serializable {
        var activityId: Long = 0

        var title: String? = null

        var desc: String? = null
    }

    class ButtonBean : Serializable {
        var origin: Int = 0

        var status: Int = 0

        var text: String? = null

        var subText: String? = null

        var nextStatus: Int = 0

        var nextStatusMsgKey: String? = null

        var msgKey: String? = null

        /**
         * Button state values; the numbering jumps from 8 (STATUS_SOLD_OUT) to 13
         * (STATUS_UPGRADE_REQUIRED).
         */
        companion object {
            const val STATUS_FOR_SALE_REGISTRATION = 1
            const val STATUS_FOR_SALE_REGISTRATION_BEFORE_ON_HOUR = 2
            const val STATUS_FOR_SALE_REGISTRATION_BEFORE_IN_HOUR = 3
            /** 在售 可立即购买 */
            const val STATUS_BUY_NOW = 4
            const val STATUS_OUT_OF_STOCK_REGISTRATION = 5
            const val STATUS_OFF_SALE = 6
            /** 不可购买 */
            const val STATUS_NOT_AVAILABLE = 7
            /** 已售罄 */
            const val STATUS_SOLD_OUT = 8
            /** 版本太低，需要升级 */
            const val STATUS_UPGRADE_REQUIRED = 13
        }
    }

    class TourCityBean : Serializable {
        var name: String? = null

        var showDuration: String? = null

        var projectId: Long = 0

        var status: Int = 0

        var msgKey: String? = null

        var statusDesc: String? = null

        /**
         * These tour-city values are numbered separately from ButtonBean's, so one number means
         * different things in the two classes: 1 is STATUS_ON_SALE here but
         * STATUS_FOR_SALE_REGISTRATION in ButtonBean.
         */
        companion object {
            /** 在售 */
            const val STATUS_ON_SALE = 1
            /** 库存不足 */
            const val STATUS_OUT_OF_STOCK = 2
            /** 预约购买 */
            const val STATUS_RESERVATION = 3
        }
    }
}
