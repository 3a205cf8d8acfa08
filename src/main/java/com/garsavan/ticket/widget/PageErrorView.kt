/*
 * Error or empty-state layout that inflates its own binding and sets defaults in init: background,
 * icon, red text colour, 16dp text size, 16dp top margin and a hidden login button. When XML
 * attributes are given, they override those defaults in the same init pass. After construction,
 * the public setters change the background, icon, text and colour. Text size and margin can only
 * be set through XML. The binding is public, so callers can also reach the child views directly.
 */
package com.garsavan.ticket.widget

import ui.click.ViewClickListener
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtanix.maiseat.ticket.R
import com.ixtanix.maiseat.ticket.databinding.LayoutPageErrorBinding
import com.garsavan.basic.utils.blankj.SizeUtils
import com.garsavan.common.account.IMSAccount
import kotlin.jvm.JvmOverloads

/**
 * 页面错误视图
 * 支持 XML 属性配置
 */
class PageErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this view.
     * It is declared before init because Kotlin runs property initializers and init blocks in
     * declaration order, and init uses it.
     */
    val binding: LayoutPageErrorBinding =
        LayoutPageErrorBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // 初始化默认值
        binding.ivErrorBackground.setImageResource(R.drawable.bg_ticket_empty)
        binding.ivErrorIcon.setImageResource(R.drawable.ic_empty)
        binding.tvErrorText.setTextColor(resources.getColor(com.garsavan.resource.R.color.color_FA193E))
        binding.tvErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(16F).toFloat())
        // The cast needs the text view's parent to be a ConstraintLayout. Reassigning layoutParams
        // is what makes the new margin take effect.
        val params = binding.tvErrorText.layoutParams as LayoutParams
        params.topMargin = SizeUtils.dp2px(16F)
        binding.tvErrorText.layoutParams = params

        // 登录按钮默认隐藏
        binding.btnLogin.setFormattedText(com.garsavan.resource.maiseat.R.string.login_login)
        //启动登录界面
        binding.btnLogin.setOnClickListener(ViewClickListener(1))
        // Hidden by default. The click listener is still attached, so the button responds once a
        // caller makes it visible through the binding.
        binding.btnLogin.visibility = GONE

        attrs?.let {
            // Passing 0 for both defStyleAttr and defStyleRes means no theme style supplies
            // values. Each attribute falls back to the default given in its getter or to the
            // values set above.
            context.obtainStyledAttributes(it, R.styleable.PageErrorView, DEFAULT_VALUE, DEFAULT_VALUE)
                .apply {
                    // 背景图
                    getResourceId(R.styleable.PageErrorView_errorBackground, 0).let { resId ->
                        if (resId != 0) {
                            // A resource id of 0 means the attribute was not set, so the default
                            // image from above stays.
                            binding.ivErrorBackground.setImageResource(resId)
                        }
                    }

                    // 错误图标
                    getResourceId(R.styleable.PageErrorView_errorIcon, 0).let { resId ->
                        if (resId != 0) {
                            binding.ivErrorIcon.setImageResource(resId)
                        }
                    }

                    // 错误文字
                    getString(R.styleable.PageErrorView_errorText)?.let { text ->
                        if (text.isNotEmpty()) {
                            // An empty string is ignored here, leaving whatever text the layout
                            // already had.
                            binding.tvErrorText.text = text
                        }
                    }

                    // 文字颜色
                    binding.tvErrorText.setTextColor(
                        getColor(
                            R.styleable.PageErrorView_errorTextColor, resources.getColor(
                                com.garsavan.resource.R.color.color_FA193E
                            )
                        )
                    )

                    // 文字大小
                    binding.tvErrorText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        getDimensionPixelSize(
                            R.styleable.PageErrorView_errorTextSize,
                            SizeUtils.dp2px(16F)
                        ).toFloat()
                    )

                    // 文字上边距
                    val textMarginTop = getDimensionPixelSize(
                        R.styleable.PageErrorView_errorTextMarginTop,
                        SizeUtils.dp2px(16F)
                    )

                    // The margin is always rewritten here. When the attribute is absent it gets
                    // 16dp, which equals the init default.
                    val textParams = binding.tvErrorText.layoutParams as LayoutParams
                    textParams.topMargin = textMarginTop
                    binding.tvErrorText.layoutParams = textParams


                    // Recycle must come after every read; the TypedArray cannot be used once it
                    // has been returned.
                    recycle()
                }
        }
    }

    /**
     * 隐藏登录按钮
     */
    fun hideLoginButton() {
        // Same state as the init default.
        binding.btnLogin.visibility = GONE
    }


    companion object {
        /**
         * Used as both the default style attribute and the default style resource in
         * obtainStyledAttributes.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * 设置背景图
     */
    fun setErrorBackground(backgroundRes: Int) {
        binding.ivErrorBackground.setImageResource(backgroundRes)
    }

    /**
     * 设置错误图标
     */
    fun setErrorIcon(iconRes: Int) {
        binding.ivErrorIcon.setImageResource(iconRes)
    }

    /**
     * 设置错误文字
     */
    fun setErrorText(text: String) {
        // Replaces any text that came from the XML attribute.
        binding.tvErrorText.text = text
    }

    /**
     * 设置文字颜色
     */
    fun setErrorTextColor(color: Int) {
        binding.tvErrorText.setTextColor(color)
    }

}
