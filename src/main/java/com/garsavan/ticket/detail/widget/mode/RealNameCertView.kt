package com.garsavan.ticket.detail.widget.mode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

/**
 * 实名证件视图
 *
 * 显示实名证件信息和证件图像。
 * 包含：证件图像、姓名、证件号码展示
 */
class RealNameCertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    // ========== ViewBinding ==========
    val binding: com.ixtanix.maiseat.ticket.databinding.ViewRealNameCertBinding = com.ixtanix.maiseat.ticket.databinding.ViewRealNameCertBinding.inflate(
        LayoutInflater.from(context), this, true
    )

}
