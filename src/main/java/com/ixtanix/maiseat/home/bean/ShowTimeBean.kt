package com.ixtanix.maiseat.home.bean

import java.io.Serializable

/**
 * 演出时间Bean
 *
 * 表示节目的日期信息，包含月份名、日和星期。
 *
 * @property monthName 月份名称
 * @property day 日期
 * @property weekDay 星期几
 */
class ShowTimeBean : Serializable {
    /**
     * All three fields stay null until assigned; hasEndTime depends on monthName and day only.
     */
    var monthName: String? = null
    var day: String? = null
    var weekDay: String? = null

    override fun toString(): String =
        "ShowTimeBean(monthName=$monthName, day=$day, weekDay=$weekDay)"
}
