/*
 * Holds upgrade text and display limits, and decides whether to show the upgrade dialog. Checks
 * run in order: missing title or content hides it, and a forced upgrade returns true without
 * recording anything. Otherwise a day-window limit or a lifetime count limit can hide it. When
 * shown, the display is recorded and the count in SP_DISPLAY_DEVICE preferences goes up by one.
 * Errors from the limit store are printed and treated as not limited.
 */
package com.garsavan.common.config

import com.garsavan.basic.utils.DisplayLimitUtil
import java.io.Serializable

class AppUpgrade : Serializable {
    var title: String? = null
    var content: String? = null
    var isForced: Boolean? = null
    var days: Int? = null
    var daysLimit: Int? = null
    var totalLimit: Int? = null

    fun isShowUpdateDialog(): Boolean {
        if (title.isNullOrEmpty() || content.isNullOrEmpty()) {
            return false
        }
        if (isForced == true) {
            return true
        }
        val isTimeLimited: Boolean = try {
            if (daysLimit != null && days != null) {
                // Days become milliseconds; for example, 3 days gives 259,200,000.
                val threshold = days!! * 24L * 60 * 60 * 1000
                DisplayLimitUtil.isDisplayLimited(daysLimit!!, threshold.toLong())
            } else false
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
        val isTotalCountLimited: Boolean = try {
            if (totalLimit != null) {
                val count = DisplayLimitUtil.getPreferences("SP_DISPLAY_DEVICE").getInt("app_update_dialog_total", 0)
                // Limited once the stored count reaches the limit; for example, a limit of 3 with
                // a count of 3 hides the dialog.
                totalLimit!! <= count
            } else false
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
        if (isTimeLimited || isTotalCountLimited) {
            return false
        }
        //展示
        val threshold = (days ?: 1) * 24L * 60 * 60 * 1000
        try {
            DisplayLimitUtil.recordDisplay(threshold.toLong())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            val count = DisplayLimitUtil.getPreferences("SP_DISPLAY_DEVICE").getInt("app_update_dialog_total", 0) + 1
            // The editor is created lazily and kept on the shared utility for reuse.
            if (DisplayLimitUtil.editor == null) {
                DisplayLimitUtil.editor = DisplayLimitUtil.getPreferences("SP_DISPLAY_DEVICE").edit()
            }
            DisplayLimitUtil.editor!!.putInt("app_update_dialog_total", count).apply()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return true
    }
}
