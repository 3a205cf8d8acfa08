package com.garsavan.ticket.detail.widget

import android.app.AlertDialog
import com.garsavan.basic.utils.blankj.ActivityUtils
import com.garsavan.ticket.detail.bean.TicketExchangePointsBean

/**
 * 取票点弹窗：逐行列出取票点名称
 */
class PickUpPointsDialog(private val title: String) {

    private var sites: List<TicketExchangePointsBean.ExchangeSiteInfo>? = null

    fun setData(sites: List<TicketExchangePointsBean.ExchangeSiteInfo>?): PickUpPointsDialog {
        this.sites = sites
        return this
    }

    fun show(): AlertDialog? {
        val activity = ActivityUtils.getTopActivity() ?: return null
        val names = sites.orEmpty().mapNotNull { it.siteName }.toTypedArray()
        return AlertDialog.Builder(activity).setTitle(title).setItems(names, null).show()
    }
}
