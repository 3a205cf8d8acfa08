/*
 * Turns a voucher state into a status-image request for a parent container via
 * OnTicketStateListener. State 1 always asks for the fallback voucher image. Any other state asks
 * TicketStateImageProvider for a URL and requests that image. The view draws nothing from the
 * state itself, and calls made while no listener is set are dropped.
 */
package com.garsavan.ticket.detail.widget.mode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.ixtanix.maiseat.ticket.databinding.ViewCertModeBinding
import com.garsavan.ticket.util.TicketStateImageProvider

/**
 * 证书入场模式视图
 */
class CertModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    // ========== ViewBinding ==========
    private val binding: ViewCertModeBinding = ViewCertModeBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    // ========== 回调接口 ==========
    var ticketStateListener: OnTicketStateListener? = null

    interface OnTicketStateListener {
        /** 显示票据状态图 */
        fun showImage(imageUrl: String)
        /** 无状态图，显示默认凭证图 */
        fun showFallback()
    }

    fun setOnTicketStateListener(listener: OnTicketStateListener?) {
        ticketStateListener = listener
    }

    fun setVoucherState(voucherState: Int) {
        if (voucherState == 1) {
            // 状态 1：直接显示兜底凭证图
            ticketStateListener?.showFallback()
            return
        }

        // 其他状态：按状态取状态图
        val imageUrl = TicketStateImageProvider.getStateImageUrl(voucherState)
        // A null URL and an empty URL both end in showFallback, so an unknown state such as one
        // the provider has no image for still shows the fallback.
        if (!imageUrl.isNullOrEmpty()) {
            ticketStateListener?.showImage(imageUrl)
        } else {
            // 未提供该状态图片，统一使用兜底凭证图
            ticketStateListener?.showFallback()
        }
    }

}
