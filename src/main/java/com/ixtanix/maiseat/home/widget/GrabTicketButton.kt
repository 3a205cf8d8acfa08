/*
 * A TextView-based buy button with white 14sp centred text, weight 600 and a minimum size of 56×28
 * dp. Every setText wraps the text in a weight span and then re-measures it to choose the
 * horizontal padding. setButtonEnabled changes only the background drawable.
 */
package com.ixtanix.maiseat.home.widget

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.alibaba.pictures.cornerstone.util.DisplayHepler
import com.garsavan.resource.R
import com.garsavan.uikit.ui.widget.IMSTextView
import com.garsavan.uikit.ui.widget.span.FontWeightSpan

/**
 * 快速购票按钮
 *
 * 特性:
 * 1. 自适应高度和宽度（通过 padding 控制）
 * 2. 如果显示文字较少，设置更大的内边距
 * 3. 字体粗细 600（FontWeightSpan）+ PingFang SC 字族
 */
class GrabTicketButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : IMSTextView(context, attrs, 0) {

    init {
        // 设置默认样式
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(context.getColor(R.color.color_white))
        val pingFang = Typeface.create("PingFang SC",Typeface.NORMAL)
        val sdkInt = Build.VERSION.SDK_INT
        val fontWeight = 600
        val medium = false
        // On API 28 and above, weight 600 is applied directly. Older versions fall back to style
        // 1, which is Typeface.BOLD.
        if (sdkInt >= Build.VERSION_CODES.P) {
            typeface = Typeface.create(pingFang, fontWeight, medium)
        } else {
            typeface = Typeface.create(pingFang, 1)
        }
        
        // 设置最小宽度和高度
        val minWidthPx = DisplayHepler.dp2px(56f).toInt()  // 56dp
        val minHeightPx = DisplayHepler.dp2px(28f).toInt()  // 28dp
        minimumWidth = minWidthPx
        minimumHeight = minHeightPx
        
        // 设置默认背景
        setBackgroundResource(com.ixtanix.maiseat.home.R.drawable.bg_home_buy_button)
        
        // 设置默认内边距（会在 setText 时根据文字长度调整）
        updatePadding("")
    }

    /**
     * 根据文字长度动态调整内边距
     * @param text 显示的文字
     */
    private fun updatePadding(text: String) {
        // Empty text gets 16 dp horizontal and 6 dp vertical padding.
        if (text.isEmpty()) {
            // 无文字时使用默认内边距
            val paddingPx = DisplayHepler.dp2px(16f).toInt()  // 16dp
            setPadding(paddingPx, DisplayHepler.dp2px(6f).toInt(), paddingPx, DisplayHepler.dp2px(6f).toInt())
            return
        }

        // 计算文字宽度（dp）
        val paint = TextPaint().apply {
            // The paint copies the view's current size and typeface, so the width is measured the
            // way the text will be drawn.
            textSize = this@GrabTicketButton.textSize
            typeface = this@GrabTicketButton.typeface
        }
        
        val textWidthPx = paint.measureText(text).toInt()
        // Converts pixels to dp using the display density. It falls back to the raw pixel value if
        // the metrics are missing, the density is zero, or the lookup throws.
        val textWidthDp = try {
            val displayMetrics = DisplayHepler.displayMetrics
            if (displayMetrics != null) {
                val density = displayMetrics.density
                if (density != 0f) textWidthPx / density else textWidthPx.toFloat()
            } else {
                textWidthPx.toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            textWidthPx.toFloat()
        }
        
        // 文字宽度加两侧 16dp 超过 88dp 时，水平 padding 收窄到 8dp，否则为 16dp
        val paddingDp = if (textWidthDp + 32f > 88f) 8f else 16f
        // The threshold falls at 56 dp of text width. For example, 60 dp gives 92 > 88, so the
        // padding is 8 dp; 50 dp gives 82, so the padding stays at 16 dp. Vertical padding is
        // always 6 dp.
        val paddingPx = DisplayHepler.dp2px(paddingDp).toInt()
        setPadding(paddingPx, DisplayHepler.dp2px(6f).toInt(), paddingPx, DisplayHepler.dp2px(6f).toInt())
    }

    /**
     * 设置按钮状态（可点击/不可点击）
     * @param enabled 是否可点击
     */
    fun setButtonEnabled(enabled: Boolean) {
        // Only the background is swapped. The view's enabled state and click handling are left
        // unchanged.
        if (enabled) {
            setBackgroundResource(com.ixtanix.maiseat.home.R.drawable.bg_home_buy_button)
        } else {
            setBackgroundResource(com.ixtanix.maiseat.home.R.drawable.bg_home_buy_button_disable)
        }
    }

    /**
     * 重写 setText 方法，自动调整内边距
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Null or empty text passes through unchanged. Any other text is copied into a
        // SpannableString with FontWeightSpan(600) covering its full length.
        val processedText = if (text.isNullOrEmpty()) {
            text
        } else {
            SpannableString(text).apply {
                setSpan(FontWeightSpan(600), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Padding is computed from the plain string rather than from the spanned copy.
        super.setText(processedText, type)
        // 调整 padding
        updatePadding(text?.toString() ?: "")
    }
}
