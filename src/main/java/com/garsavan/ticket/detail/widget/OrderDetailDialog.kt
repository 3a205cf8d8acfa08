package com.garsavan.ticket.detail.widget

import android.app.AlertDialog
import com.garsavan.basic.utils.blankj.ActivityUtils

/**
 * 订单详情弹窗
 */
class OrderDetailDialog(private val title: String) {

    fun show(): AlertDialog? {
        val activity = ActivityUtils.getTopActivity() ?: return null
        return AlertDialog.Builder(activity).setTitle(title).show()
    }
}
