/*
 * Models one page of ticket history as Serializable beans: TicketHistoryDataBean holds page data
 * and a list of UserPerformVO, and each of those nests a project, a venue and a list of PerformOp
 * entries. Every field is mutable with a null, 0 or fixed default, so a missing value stays at
 * that default.
 */
package com.garsavan.ticket.history.bean

import java.io.Serializable

class TicketHistoryDataBean : Serializable {

    /**
     * Null when absent, as opposed to an empty list.
     */
    var userPerformVOList: List<UserPerformVO>? = null

    var transferRecvNum = 0

    var globalHeadTips: String? = null

    /**
     * Paging starts at page 1 with 5 entries per page until these are set.
     */
    var pageNo: Int = 1

    var memberLevel: String? = null

    var hasMore: Int = 0

    var pageSize: Int = 5

    var serverTimestamp: String? = null

    class UserPerformVO : Serializable {
        var performDetailTitle: String? = null

        var ticketQuantity: Int = 0

        var expireTime: String? = null

        var color: String? = null

        var transferState: Int = 0

        var productSystemId: String? = null

        var performOpList: List<PerformOp>? = null

        var transferringNum: Int = 0

        var isCertPerform: Int = 0

        /**
         * The adapter takes projectImageUrl and projectName from here and shows empty text when
         * this is null.
         */
        var userProjectVO: UserProjectVO? = null

        var userVenueVO: UserVenueVO? = null

        var isMoreEnter: Int = 0

        var timeTitle: String? = null

        var realStartTimeByLong: String? = null

        var startTimeByLong: String? = null

        var endTime: String? = null

        /**
         * Unlike the other time fields here, startTime is a Long rather than a String.
         */
        var startTime: Long = 0

        var createTime: String? = null

        var timeZone: String? = null

        var performStatus: Int = 0

        var esouvenirEnable: Int = 0

        var isLongtermProject: Int = 0

        var performId: String? = null

        var tenantId: String? = null

    }

    class UserProjectVO : Serializable {
        var projectId: String? = null

        var projectImageUrl: String? = null

        var projectName: String? = null

        var productSystemId: String? = null

        var tenantId: String? = null

        var itemId: String? = null
    }

    class UserVenueVO : Serializable {
        var venueName: String? = null

        var venueId: String? = null

        var lat:Double = 0.0

        var lng:Double = 0.0

        /**
         * The adapter shows this when it is non-empty, otherwise venueName.
         */
        var localeName: String? = null

        var detailLocation: String? = null
    }

    class PerformOp : Serializable {
        var performOpDesc: String? = null

        var performOpType = 0
    }
}
