/*
 * Holds one page of a user's ticket wallet as mutable, serializable beans. The outer object
 * carries paging and page-level fields, and userPerformVOList holds per-performance entries. Each
 * entry links to a project, a venue and a list of operations. Every bean class in the tree
 * implements Serializable.
 */
package com.garsavan.ticket.tab.bean

import java.io.Serializable

class TicketDataBean : Serializable {

    /**
     * An Int flag rather than a Boolean, defaulting to 0.
     */
    var hasMore: Int = 0

    var transferRecvNum : Int = 0
    var serverTimestamp : String? = null
    var globalHeadTips : String? = null
    var memberLevel : String? = null

    /**
     * The defaults of page 1 and size 5 apply only until overwritten; TicketRequest uses its own
     * default size of 20.
     */
    var pageNo : Int = 1
    var pageSize : Int = 5

    var userPerformVOList : List<UserPerformVO>? = null


    class UserPerformVO : Serializable{
        var color : String? = null
        var createTime : String? = null
        var date : String? = null
        var endTime : String? = null //场次结束时间
        var esouvenirEnable : Int = 0
        var expireTime : String? = null //门票失效时间
        var isCertPerform : Int = 0
        var isLongtermProject : Int = 0 //是不是长期项目
        var isMoreEnter : Int = 0
        var performDetailTitle : String? = null
        var performId : String? = null
        var performOpList : List<PerformOp>? = null
        var performStatus : Int = 0
        var productSystemId : String? = null
        var realStartTimeByLong : String? = null
        /**
         * A non-null Long defaulting to 0, whereas startTimeByLong and realStartTimeByLong are
         * nullable Strings.
         */
        var startTime : Long = 0 // 场次开始时间
        var startTimeByLong : String? = null
        var tenantId : String? = null
        var ticketQuantity : Int = 0 //门票数量
        var time : String? = null
        var timeTitle : String? = null
        var timeZone : String? = null
        var transferState : Int = 0
        var transferringNum : Int = 0 //转赠中的门票数量
        var userProjectVO : UserProjectVO? = null
        var userVenueVO : UserVenueVO? = null

    }

    class UserProjectVO : Serializable{
        var horizontalPosterUrl : String? = null
        var itemId : String? = null
        var productSystemId : String? = null
        var projectId : String? = null
        var projectImageUrl : String? = null
        var projectName : String? = null
        var tenantId : String? = null
    }

    class UserVenueVO : Serializable{
        var detailLocation : String? = null
        /**
         * Non-null Doubles defaulting to 0.0, so an unset coordinate reads as 0.0 rather than
         * null.
         */
        var lat : Double = 0.0
        var lng : Double = 0.0
        var localeName : String? = null
        var venueName : String? = null
        var venueId : String? = null
    }

    class PerformOp : Serializable{
        var performOpDesc : String? = null
        var performOpType : Int = 0
    }

}
