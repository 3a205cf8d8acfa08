/*
 * Shows a centred custom toast, inflated from a layout with an icon, a title and an optional
 * message line. showErrorToast and showNormalToast forward to showToast with a fixed level. The
 * level picks the icon: 2 gives the success glyph, 3 gives the error glyph, and any other value or
 * null hides the icon.
 */
package com.garsavan.biz.uikit.util

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.garsavan.basic.utils.blankj.ToastUtils
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.basic.utils.blankj.ViewUtils
import com.garsavan.biz_uikit.R

object ToastUtil {
    fun showErrorToast(str: String?) {
        showToast(str, null, 3)
    }

    fun showToast(title: String?, msg: String?, level: Int?) {
        // A null or empty title shows nothing, even when a message is given.
        if (title == null || title.isEmpty()) {
            return
        }
        val toastView = ViewUtils.layoutId2View(R.layout.layout_toast_hkt)
        val ttIcon = toastView.requireViewById<TextView>(R.id.tv_toast_icon)
        val ttTitle = toastView.requireViewById<TextView>(R.id.tv_toast_title)
        val ttMsg = toastView.requireViewById<TextView>(R.id.tv_toast_msg)

        // Stays null unless the level is 2 or 3, so showNormalToast's level 0 leads to the GONE
        // branch below.
        var ttCode: String? = null
        if (level != null && level == 2) {
            ttCode = Utils.getApp().getString(com.garsavan.resource.R.string.icon_toast_success)
        }
        if (level != null && level == 3) {
            ttCode = Utils.getApp().getString(com.garsavan.resource.R.string.icon_toast_error)
        }
        if (TextUtils.isEmpty(ttCode)) {
            ttIcon.visibility = View.GONE
        } else {
            ttIcon.visibility = View.VISIBLE
            ttIcon.text = ttCode
            ttIcon.setTextColor(
                if (level != null && level == 3) {
                    Color.parseColor("#ffffff")
                } else {
                    Color.parseColor("#ffffff")
                },
            )
        }

        ttTitle.text = title

        // A null or empty message collapses its line, leaving only the title.
        if (msg != null && msg.isNotEmpty()) {
            ttMsg.text = msg
            ttMsg.visibility = View.VISIBLE
        } else {
            ttMsg.visibility = View.GONE
        }

        // Centre gravity with zero offsets places the toast in the middle of the screen.
        val config = ToastUtils.make()
        config.gravity = Gravity.CENTER
        config.xOffset = 0
        config.yOffset = 0
        ToastUtils.show(toastView, config, null)
    }

    fun showNormalToast(str: String?) {
        showToast(str, null, 0)
    }
}
