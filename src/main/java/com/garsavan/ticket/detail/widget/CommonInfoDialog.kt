package com.garsavan.ticket.detail.widget

import android.app.AlertDialog
import com.garsavan.basic.utils.blankj.ActivityUtils
import com.garsavan.ticket.detail.bean.NoticeShowData

/**
 * 温馨提示弹窗：在当前页面上显示公告的标题与内容
 */
class CommonInfoDialog(private val title: String) {

    private var data: NoticeShowData? = null

    fun setData(data: NoticeShowData?): CommonInfoDialog {
        this.data = data
        return this
    }

    /**
     * Shown over the top activity; without one nothing opens.
     */
    fun show(): AlertDialog? {
        val activity = ActivityUtils.getTopActivity() ?: return null
        val message = listOfNotNull(data?.title, data?.note, data?.restrictedItemTitle, data?.restrictedItemNote)
            .filter { it.isNotEmpty() }
            .joinToString("\n\n")
        return AlertDialog.Builder(activity).setTitle(title).setMessage(message).show()
    }
}
