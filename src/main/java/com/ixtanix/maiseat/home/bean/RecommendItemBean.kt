package com.ixtanix.maiseat.home.bean

import java.io.Serializable

/**
 * 推荐节目信息Bean
 *
 * 表示首页推荐的节目（演出）信息。
 *
 * @property id 节目ID
 * @property name 节目名称
 * @property artistName 艺人/演出方名称
 * @property cateName 节目分类名称
 * @property poster 海报图片
 * @property status 节目状态，参考 [STATUS_GRAB]、[STATUS_LACK]、[STATUS_ORDER]
 * @property nextStatus 下一状态
 * @property saleStartTimestamp 售票开始时间戳
 * @property startTime 开始日期对象，包含月份名、日、星期
 * @property endTime 结束日期对象（可选）
 * @property cityName 城市名称
 * @property systemTimestamp 系统时间戳
 * @property showTime 演出时间文本
 * @property venueName 场馆名称
 */
class RecommendItemBean : Serializable {
    /**
     * Holds 0 until assigned.
     */
    var id: Long = 0
    var name: String? = null
    var artistName: String? = null
    var cateName: String? = null
    var poster: String? = null
    /**
     * Expected to hold one of the STATUS_ constants; any other value, including the default 0,
     * makes both isLackStatus and isOrderStatus false.
     */
    var status: Int = 0
    var nextStatus: Int = 0
    var saleStartTimestamp: Long = 0
    var startTime: ShowTimeBean? = null
    /**
     * hasEndTime reports true only when both monthName and day are non-null; weekDay is not
     * checked.
     */
    var endTime: ShowTimeBean? = null
    var cityName: String? = null
    var systemTimestamp: Long = 0
    var showTime: String? = null
    var venueName: String? = null

    /** 缺货状态：暂时缺货 */
    val isLackStatus: Boolean get() = status == STATUS_LACK
    /** 预约状态：可预约 */
    val isOrderStatus: Boolean get() = status == STATUS_ORDER

    /** 是否有结束时间（结束日期的月份和日都不为空） */
    fun hasEndTime(): Boolean = endTime?.monthName != null && endTime?.day != null

    /**
     * Lists only identity fields, so status and timing values do not show up in logs.
     */
    override fun toString(): String =
        "RecommendItemBean(id=$id, name=$name, artistName=$artistName, cityName=$cityName)"

    companion object {
        /** 抢票状态：可抢票 */
        const val STATUS_GRAB = 1
        /** 缺货状态：暂时缺货 */
        const val STATUS_LACK = 2
        /** 预约状态：可预约 */
        const val STATUS_ORDER = 3
    }
}
