/*
 * Page-state placeholder for pages without data, using the common placeholder layout rather than
 * the MaiSeat one. Init shows the no-data image and text and points contentView at itself.
 * setOnRetryClickListener reveals the retry button, update replaces the text with a non-empty
 * message, and the show and hide callbacks do nothing.
 */
package com.garsavan.biz.uikit.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.biz_uikit.R
import com.garsavan.biz_uikit.databinding.ViewStateViewCommonPlaceholdBinding
import com.garsavan.resource.R as StringStgR
import com.garsavan.uikit.ui.page.pagestate.IPageStateView

internal class StgStateEmptyView(context: Context) : ConstraintLayout(context), IPageStateView {
    private val binding: ViewStateViewCommonPlaceholdBinding = ViewStateViewCommonPlaceholdBinding
        .inflate(LayoutInflater.from(context), this)
    override var contentView: View? = null

    init {
        binding.ivPlaceHold.setImageResource(R.drawable.view_state_no_data)
        val content = getTextByResId(StringStgR.string.view_state_no_data)
        binding.tvPlaceHold.text = content
        contentView = this
    }

    override fun onPageShow() {
    }

    override fun onPageHide() {
    }

    /**
     * Reveals the retry button with this label and listener. A second call replaces both.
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
     * The code is only logged. Without a non-empty msg, the no-data text from init stays.
     */
    override fun update(code: String?, msg: String?) {
        LogUtils.i("StateView", "StateEmptyView update: code = $code, msg = $msg")
        if (!msg.isNullOrEmpty()) {
            binding.tvPlaceHold.text = msg
        }
    }
}
