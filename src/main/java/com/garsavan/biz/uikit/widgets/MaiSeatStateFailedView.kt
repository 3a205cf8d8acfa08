/*
 * Page-state placeholder for a failed load, built on the same layout as the other MaiSeat state
 * views but with the common error image. Init sets the image and the default error text and makes
 * the view its own contentView. setOnRetryClickListener and update then adjust the button and the
 * text, and the show and hide callbacks are empty.
 */
package com.garsavan.biz.uikit.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.biz_uikit.R
import com.garsavan.biz_uikit.databinding.ViewStateViewCommonPlaceholdMaiseatBinding
import com.garsavan.resource.maiseat.R as StringMaiSeatR
import com.garsavan.uikit.ui.page.pagestate.IPageStateView

internal class MaiSeatStateFailedView(context: Context) :
    ConstraintLayout(context),
    IPageStateView {
    private val binding: ViewStateViewCommonPlaceholdMaiseatBinding = ViewStateViewCommonPlaceholdMaiseatBinding
        .inflate(LayoutInflater.from(context), this)
    override var contentView: View? = null

    init {
        binding.ivPlaceHold.setImageResource(R.drawable.view_state_common_error_maiseat)
        val content = getTextByResId(StringMaiSeatR.string.common_DEFAULT_ERROR)
        binding.tvPlaceHold.text = content
        contentView = this
    }

    /**
     * Shows the retry button, labelled with text, and routes its clicks to listener. A later call
     * overrides both.
     */
    override fun setOnRetryClickListener(text: String, listener: OnClickListener) {
        binding.btnRetry.visibility = View.VISIBLE
        binding.btnRetry.text = text
        binding.btnRetry.setOnClickListener(listener)
    }

    override fun updateImage(imgRes: Int) {
        binding.ivPlaceHold.setImageResource(imgRes)
    }

    /**
     * Only a non-empty msg replaces the text, so update with null keeps the default error message.
     * The code is used for logging alone.
     */
    override fun update(code: String?, msg: String?) {
        LogUtils.i("StateView", "StateWarningView update: code = $code, msg = $msg")
        if (!msg.isNullOrEmpty()) {
            binding.tvPlaceHold.text = msg
        }
    }

    override fun onPageShow() {
    }

    override fun onPageHide() {
    }
}
