/*
 * Maps a show status code to a button label: 2 is out of stock, 3 is presale, and any other value,
 * including unknown ones, is grab tickets.
 */
package com.ixtanix.maiseat.home.util

import android.content.res.Resources
import com.garsavan.resource.maiseat.R as ResourceR

/**
 * 首页按钮文案
 */
object HomeUtil {

    /** 1 抢票、2 售罄、3 预售，其余按抢票 */
    fun getStatusText(resources: Resources, status: Int): String = resources.getString(
        when (status) {
            2 -> ResourceR.string.common_outOfStock
            3 -> ResourceR.string.common_presale
            else -> ResourceR.string.common_grabTickets
        }
    )

    /**
     * Returns the same text as getStatusText for every status.
     */
    fun getActionLabel(resources: Resources, status: Int): String = getStatusText(resources, status)
}
