/*
 * A function object that writes a countdown into a TextView, putting a day count and a localized
 * separator in front only when days is positive.
 */
package com.ixtanix.maiseat.home.widget

import android.content.Context
import android.widget.TextView
import com.garsavan.resource.maiseat.R as ResourceR

/**
 * 倒计时文案：有天数时为 "1<天> 02:03:04"，否则为 "02:03:04"
 */
class CountdownTextUpdater(
    private val timeView: TextView,
    private val context: Context
) : (Long, Long, Long, Long) -> Unit {
    override fun invoke(days: Long, hours: Long, minutes: Long, seconds: Long) {
        // Each unit is zero-padded to two digits, e.g. 2, 3 and 4 give 02:03:04.
        val time = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        timeView.text = if (days > 0) {
            "$days${context.getString(ResourceR.string.common_daySeparator)} $time"
        } else {
            time
        }
    }
}
