/*
 * Shows a network-error placeholder built from the same placeholder layout and drawable as the
 * failure view, inflated into this ConstraintLayout, which doubles as its contentView. The host
 * page supplies a retry action and can override the message or image, and the show and hide
 * callbacks are no-ops.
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
import com.garsavan.uikit.ui.page.pagestate.IPageStateView

class StgStateNetErrorView(context: Context) : ConstraintLayout(context), IPageStateView {

    private val binding: ViewStateViewCommonPlaceholdBinding =
        ViewStateViewCommonPlaceholdBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Construction sets the network-error image and the localized network-error text, which stay
     * until update or updateImage replaces them.
     */
    init {
        binding.ivPlaceHold.setImageResource(R.drawable.view_state_net_error)
        binding.tvPlaceHold.text = getTextByResId(com.garsavan.resource.R.string.view_state_net_error)
    }

    override var contentView: View? = this

    override fun setOnRetryClickListener(text: String, listener: OnClickListener) {
        binding.btnRetry.visibility = View.VISIBLE
        binding.btnRetry.text = text
        binding.btnRetry.setOnClickListener(listener)
    }

    /**
     * An empty or null msg is ignored and the current text is kept; code only reaches the log.
     */
    override fun update(code: String?, msg: String?) {
        LogUtils.i("StateView", "StateNetErrorView update: code = $code, msg = $msg")
        msg?.takeIf { it.isNotEmpty() }?.let {
            binding.tvPlaceHold.text = it
        }
    }

    override fun updateImage(imgRes: Int) {
        binding.ivPlaceHold.setImageResource(imgRes)
    }

    override fun onPageShow() {
        //do nothing
    }

    override fun onPageHide() {
        //do nothing
    }

}
