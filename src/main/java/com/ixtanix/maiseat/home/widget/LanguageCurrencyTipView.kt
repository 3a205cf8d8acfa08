/*
 * Shows a tip bubble whose text comes from a string resource in which <span> tags mark the parts
 * to color. show() reads that string, turns it into a spannable with highlighted ranges and makes
 * the view visible. After layout, it asks the layout listener to place the arrow. hide() makes the
 * view gone and notifies the hide listener. The view starts gone, and exceptions in either path
 * are logged, not thrown; show() falls back to hide() on failure.
 */
package com.ixtanix.maiseat.home.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.navigation.ui.d
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.ixtanix.maiseat.home.R
import com.ixtanix.maiseat.home.TipLayoutListener
import com.ixtanix.maiseat.home.databinding.PopupLanguageCurrencyTipBinding

/**
 * 语言货币提示气泡组件
 * 用于显示语言和货币切换的提示信息
 */
class LanguageCurrencyTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "LanguageCurrencyTipView"
    }

    private val binding: PopupLanguageCurrencyTipBinding

    var contentView: View? = null
    private var onHideListener: d? = null
    private val layoutListener: TipLayoutListener
    init {
        // 初始化ViewBinding
        val view = LayoutInflater.from(context).inflate(R.layout.popup_language_currency_tip, this, false)
        addView(view)
        binding = PopupLanguageCurrencyTipBinding.bind(view)
        visibility = View.GONE
        // Returning the insets unchanged from this listener bypasses the view's own inset
        // handling, so no system-window padding is applied here.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            insets
        }
        layoutListener = TipLayoutListener(this, 1)
    }

    /**
     * 设置带有颜色高亮的文本
     * @param text 包含HTML标签的文本
     */
    private fun setHighlightedText(text: String) {
        // Entities are decoded before scanning, so &lt;span&gt; in the resource is treated as a
        // real tag. For example, "Tap <span>here</span> now" yields the plain text "Tap here now"
        // with one range (4, 8).
        try {
            // 处理实体字符
            val decoded = text.replace("&nbsp;", " ")
                .replace("&amp;", "&")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")

            // 提取纯文本和高亮段
            val segments = mutableListOf<Pair<Int, Int>>()
            var plainText = StringBuilder()
            var index = 0

            // Each pass copies text up to the next <span>, then the enclosed content, recording
            // its start and end within plainText. An opening tag with no closing tag is appended
            // verbatim with everything after it. A nested <span> stays as literal text inside the
            // outer highlight.
            while (index < decoded.length) {
                val startTagIndex = decoded.indexOf("<span>", index)
                if (startTagIndex == -1) {
                    plainText.append(decoded.substring(index))
                    break
                }
                plainText.append(decoded.substring(index, startTagIndex))

                val endTagIndex = decoded.indexOf("</span>",startTagIndex + "<span>".length)
                if (endTagIndex == -1) {
                    plainText.append(decoded.substring(startTagIndex))
                    break
                }
                val highlightedContent = decoded.substring(startTagIndex + "<span>".length, endTagIndex)
                val segmentStart = plainText.length
                plainText.append(highlightedContent)
                val segmentEnd = plainText.length
                segments.add(Pair(segmentStart, segmentEnd))
                index = endTagIndex + "</span>".length
            }

            val spannableString = SpannableString(plainText.toString())
            val highlightColor = Color.parseColor("#FCEF9B")

            // The check chiefly drops empty pairs from <span></span>, where start equals end.
            for ((start, end) in segments) {
                if (start < 0 || end > plainText.length || start >= end) {
                    continue
                }
                spannableString.setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.languageCurrencyTipText.text = spannableString

            // 添加日志记录处理过程
            LogProxy.d(TAG, "设置高亮文本成功: 原文='$text', HTML处理后='$decoded', 最终文本='$plainText', 高亮范围=$segments")
        } catch (e: Exception) {
            // 如果解析失败，降级显示普通文本
            LogProxy.e(TAG, "设置高亮文本失败: ${e.message}")

            // 尝试处理HTML实体，但不分析标签
            val safeText = text.replace("&nbsp;", " ")
                .replace("&amp;", "&")
                .replace("<span>", "")
                .replace("</span>", "")

            // This fallback strips tags but leaves &lt;, &gt; and quote entities as written.
            binding.languageCurrencyTipText.text = safeText
        }
    }
    /**
     * 隐藏语言货币提示气泡
     */
    fun hide() {
        try {
            // Hiding an already hidden bubble changes nothing, but the hide listener is still
            // notified.
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                LogProxy.d(TAG, "隐藏语言货币提示气泡")
            }
            onHideListener?.a()
        } catch (e: Exception) {
            LogProxy.e(TAG, "隐藏语言货币提示气泡失败: ${e.message}")
        }
    }


    /**
     * 显示语言货币提示气泡
     */
    fun show() {
        try {
            // An already visible bubble keeps its current text, and the string is not read again.
            if (visibility == View.VISIBLE) {
                LogProxy.d(TAG, "语言货币提示气泡已经显示")
                return
            }

            // 获取提示文本
            val tipText = context.getString(com.garsavan.resource.maiseat.R.string.cmp_switch_tips)

            // 设置带有高亮色的文本
            setHighlightedText(tipText)

            // 显示气泡
            visibility = View.VISIBLE

            // 布局完成后调整气泡位置
            post {
                // Posted so the arrow is placed after the newly visible bubble has been measured
                // and laid out.
                layoutListener.calculateAndUpdateArrowPosition()
            }
        } catch (e: Exception) {
            LogProxy.e(TAG, "显示语言货币提示气泡失败: ${e.message}")
            hide() // 确保出错时气泡是隐藏的
        }
    }

    /**
     * 自定义样式的TypefaceSpan
     */
    class CustomTypefaceSpan : MetricAffectingSpan() {
        /**
         * Both hooks clear the paint's typeface, so text under this span is measured and drawn
         * with the same default typeface.
         */
        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = null
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = null
        }
    }
}
