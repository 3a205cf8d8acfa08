/*
 * Holds one ticket-detail response as a tree of mutable, nullable properties. The outer bean
 * carries a timestamp, tips, an order list and one UserPerformVO. That UserPerformVO nests a
 * venue, a project, an announcement and a list of UserTicketVO, and each ticket may hold a
 * StandPortal and an ActivityCodeInfoVO. No method reads or checks any value, and every property
 * starts as null, zero or false until something assigns it. Every class implements
 * java.io.Serializable so the whole tree can go through Java serialization; the nested classes are
 * Kotlin nested, not inner, so they hold no hidden reference to the outer bean.
 */
package com.garsavan.ticket.detail.bean

import java.io.Serializable

class TicketDetailDataBean : Serializable  {
    var serverTimestamp: String? = null
    var globalHeadTips: String? = null
    /**
     * Typed Any?, so serializing the bean succeeds only if whatever object is assigned here is
     * itself Serializable or null; otherwise Java serialization throws NotSerializableException.
     */
    var emptyDataVO: Any? = null
    var userPerformVO: UserPerformVO? = null
    /**
     * List is an interface, so serialization depends on the runtime list class being serializable;
     * a null list and an empty list are two distinct states a reader has to handle.
     */
    var orderInfoList: List<OrderInfo>? = null

    class UserPerformVO : Serializable {
        var productSystemId: String? = null
        /**
         * Int fields here default to 0, so an unset value cannot be told apart from an explicit 0.
         */
        var bgColorSettingMode = 0
        var isDisplayComment: String? = null
        /**
         * startTime is a Long while endTime, createTime and expireTime are strings, so comparing
         * start with end needs a conversion this bean does not provide.
         */
        var startTime = 0L
        var transferState = 0
        var isTimeChanged: String? = null
        var isLive: String? = null
        var liveH5Url: String? = null
        var isLongtermProject = 0
        var performStatus = 0
        var endTime: String? = null
        var ticketQuantity = 0
        var liveTicketBgUrl: String? = null
        var showTimeRangeDetail: String? = null
        var timeChangedReason: String? = null
        var isMoreEnter = 0
        var entranceTitle: String? = null
        var timeTitle: String? = null
        var performEntranceTimesTips: String? = null
        var createTime: String? = null
        var expireTime: String? = null
        var announcement: Announcement? = null
        var userVenueVO: UserVenueVO? = null
        var userProjectVO: UserProjectVO? = null
        var userExchangeSiteVO: String? = null
        var userTicketVOList: List<UserTicketVO>? = null
        var historyPerformFlag: String? = null
        var isCertPerform = 0
        var ecertTipsInfo: String? = null
        var allUsed: String? = null
        var esouvenirEnable = 0
        var performId: String? = null
        var transferringNum = 0
        var timeZone: String? = null
        var realStartTimeByLong: String? = null
        var startTimeByLong: String? = null
        var memberLevel: String? = null
        var performType: String? = null
        var performDetailTitle: String? = null
        /**
         * Elements are typed Any, so each element must be serializable at runtime for the bean to
         * serialize.
         */
        var performOpList: List<Any>? = null
        var color: String? = null
        /**
         * Values are Any?, so every non-null value and the runtime map class must be serializable
         * for the bean to serialize.
         */
        var extAttr: Map<String, Any?>? = null
        var withdrawVO: String? = null
        var liveType: String? = null
        var tenantId: String? = null
        var viewerNoticeShow: String? = null
        var transferGuide: String? = null
        var transferWarn: String? = null
    }

    class OrderInfo : Serializable {
        /**
         * Defaults to false, so an order where this was never set reads the same as an explicit
         * false.
         */
        var isGaOrder = false
        var orderId: String? = null
    }

    class UserTicketVO : Serializable {
        var blockChainId: String? = null
        var performId: String? = null
        var ticketType = 0
        var useTips: String? = null
        var productSystemVoucherId: String? = null
        var priceId: String? = null
        var verifyCode: String? = null
        var price: String? = null
        var doorName: String? = null
        var tradeOrderId: String? = null
        var exchangeCode: String? = null
        var checkDirection = 0
        /**
         * Nullable Boolean, unlike isGaOrder, so null stays distinct from false; a check such as
         * shouldMask == true treats null as false.
         */
        var shouldMask: Boolean? = null
        var realNameTicketQrCodeType: String? = null
        var transferCompleteTime: String? = null
        var tips: String? = null
        var seatInfo: String? = null
        var ecertState: String? = null
        var newUseTips: String? = null
        var tripAndPerformTicketVO: Any? = null
        var priceValue: String? = null
        var recvUserId: String? = null
        var productSystemVoucherIdWithPre: String? = null
        var activityCodeInfoVO: ActivityCodeInfoVO? = null
        /**
         * Typed List<Any>, so its elements must be serializable at runtime.
         */
        var opTypeList: List<Any>? = null
        var transferState = 0
        var priceMode: String? = null
        var transferValidityTime: String? = null
        var productSystemId: String? = null
        var voucherState = 0
        var voucherUniqueKey: String? = null
        var tipsType = 0
        var voucherCertType: String? = null
        var voucherCertTypeName: String? = null
        var voucherCertNo: String? = null
        var voucherCertName: String? = null
        var voucherSubType: String? = null
        var voucherType = 0
        var businessTypeTicketTips: String? = null
        var checkCountDown: String? = null
        var realNameTicketShowMode: String? = null
        var recvUserMobile: String? = null
        var recvUserNick: String? = null
        var pubKey: String? = null
        var standNotice: String? = null
        var standPortal: StandPortal? = null
        var showType = 0
        var subTicketList: List<Any>? = null
        var transferCnt = 0
        var transferType = 0
        var extAttr: Map<String, Any?>? = null
        var forgotCardUrl: String? = null
        var isForgotCardEntrance = 0
        var newTips: String? = null
    }

    class UserProjectVO : Serializable {
        var itemId: String? = null
        var productSystemId: String? = null
        var projectName: String? = null
        var projectId: String? = null
        var projectImageUrl: String? = null
        var tenantId: String? = null
    }

    class UserVenueVO : Serializable {
        var venueId: String? = null
        var venueName: String? = null
        /**
         * lat and lng default to 0.0, so an unset location reads as the point 0, 0 rather than as
         * missing.
         */
        var lat = 0.0
        var lng = 0.0
        var detailLocation: String? = null
        var localeName: String? = null
    }

    class Announcement : Serializable {
        var announcementText: String? = null
    }

    class StandPortal : Serializable {
        /**
         * Defaults to 0 like the other Int fields, so an unset mode equals an explicit 0.
         */
        var mode = 0
        var entranceNavUrl: String? = null
        var pic: String? = null
        var desc: String? = null
    }

    /**
     * Every field is nullable, so an instance may be present with all four fields still null.
     */
    class ActivityCodeInfoVO : Serializable {
        var title: String? = null
        var code: String? = null
        var description: String? = null
        var schema: String? = null
    }
}
