/*
 * Drives a PDF ticket overlay. The parent container is told through OnTicketStateListener which
 * status image to show. The view itself shows usage-tips text with every "PDF" highlighted.
 * updateState is the entry point: state 1 always requests the fallback image, and any other state
 * requests the URL from TicketStateImageProvider, or the fallback when none exists. Both branches
 * then pass the tips to setTipsContent, and image requests are dropped while no listener is set.
 */
package com.garsavan.ticket.detail.widget.mode

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.ixtanix.maiseat.ticket.databinding.ViewPdfTicketMaskBinding
import com.garsavan.ticket.util.TicketStateImageProvider

/**
 * PDF 票品状态覆盖视图
 *
 * 状态覆盖层，显示：
 * - 状态图
 * - 使用说明文字
 *
 * 状态逻辑：
 * - VoucherState=1：使用说明 + 兜底图
 * - VoucherState≠1：使用说明 + 状态图（无状态图时兜底图）
 */
class PdfTicketMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // ========== ViewBinding ==========
    private val binding: ViewPdfTicketMaskBinding = ViewPdfTicketMaskBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    // ========== 回调接口 ==========
    var ticketStateListener: OnTicketStateListener? = null

    interface OnTicketStateListener {
        /** 显示票据状态图 */
        fun showImage(imageUrl: String)
        /** 无状态图，显示默认图片 */
        fun showFallback()
    }

    fun setOnTicketStateListener(listener: OnTicketStateListener?) {
        ticketStateListener = listener
    }


    /**
     * 设置使用说明文字（内部方法）
     * @param newUseTips 使用说明文本内容
     */
    private fun setTipsContent(newUseTips: String?) {
        // Null or empty tips hide the text view rather than leave an empty line; a later non-empty
        // call makes it visible again.
        if (newUseTips.isNullOrEmpty()) {
            binding.tvPdfTicketUseTips.visibility = View.GONE
            return
        }

        binding.tvPdfTicketUseTips.visibility = View.VISIBLE

        val tips = newUseTips

        // 使用 SpannableString 高亮 "PDF"
        val spannableString = SpannableString(tips)
        val keyword = "PDF"
        // The scan is case-sensitive. Each match gets a span and the search resumes at its end, so
        // "PDF file, PDF" gets spans at 0..3 and 10..13. "pdf" stays plain, and text with no match
        // is set unstyled.
        var startIndex = tips.indexOf(keyword)

        while (startIndex != -1) {
            val endIndex = startIndex + keyword.length

            // 设置 PDF 的红色样式
            val redColor = Color.parseColor("#FA193E")
            spannableString.setSpan(
                ForegroundColorSpan(redColor),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 查找下一个 PDF
            startIndex = tips.indexOf(keyword, endIndex)
        }

        binding.tvPdfTicketUseTips.setText(spannableString)
    }

    /**
     * 根据 VoucherState 更新 UI（内部方法）
     *
     * 逻辑：
     * - VoucherState=1：兜底图 + 使用说明
     * - VoucherState≠1：状态图（无状态图时兜底图） + 使用说明
     *
     * @param state 凭证状态
     * @param useTips 使用说明文本
     */
    fun updateState(state: Int, useTips: String?) {
        // Both branches end with setTipsContent, so the tips are refreshed for every state, after
        // the image request.
        when (state) {
            1 -> {
                ticketStateListener?.showFallback()
                setTipsContent(useTips)
            }
            else -> {
                val imageUrl = TicketStateImageProvider.getStateImageUrl(state)
                if (!imageUrl.isNullOrEmpty()) {
                    ticketStateListener?.showImage(imageUrl)
                } else {
                    ticketStateListener?.showFallback()
                }
                setTipsContent(useTips)
            }
        }
    }
}
