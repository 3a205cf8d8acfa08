package com.garsavan.ticket.detail.widget.mode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.ixtanix.maiseat.ticket.databinding.ViewThreePartyMaskBinding

/**
 * 三方票务遮盖框组件
 */
class ThreePartyMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // ========== ViewBinding ==========
    val binding: ViewThreePartyMaskBinding = ViewThreePartyMaskBinding.inflate(
        LayoutInflater.from(context), this, true
    )

}
