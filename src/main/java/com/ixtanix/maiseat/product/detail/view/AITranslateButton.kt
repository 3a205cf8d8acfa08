/*
 * Builds a floating translate button for the product detail page: a white rounded card with an
 * icon and a label, over a white gradient that fades in toward the bottom. Its on/off state is
 * read from and written to SharedPreferences under use_ai_translation, and each user toggle
 * reports the new value through onTranslationStateChanged. The card starts expanded in place;
 * collapse() shrinks it once into a 44dp circle near the parent's right edge, and only after that
 * can it be dragged. adjustTopMargin derives the vertical position from screen height minus the
 * offsets, after the first layout and whenever bottomExtraOffset changes. withOriginalContent
 * returns detail data with the original texts put back when translation is off.
 */
package com.ixtanix.maiseat.product.detail.view

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.ixtanix.maiseat.product.R
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.utils.blankj.SizeUtils
import com.garsavan.uikit.ui.widget.IMSTextView
import com.garsavan.uikit.ui.widget.span.FontWeightSpan
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * AI翻译按钮控件：可折叠、可拖拽，点击切换AI翻译开关并通过回调通知调用方。
 */
class AITranslateButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // === 外部可配置字段 ===
    /** 文案中展示的主要语言文本，默认“中文” */
    var mainLanguage: String = "中文"
        set(value) {
            // Storing first lets updateLabel format the string resource with the new value; the
            // label is refreshed on every set, even when the value is unchanged.
            field = value
            updateLabel()
        }
    /**
     * Opened on first read; the translateEnabled initializer performs that read during
     * construction, so this declaration must stay above it.
     */
    private val sharedPreferencesLazy: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("translate_preferences", Context.MODE_PRIVATE)
    }
    private val sharedPreferences: SharedPreferences by sharedPreferencesLazy

    // 是否使用AI翻译（持久化于 SharedPreferences）
    var translateEnabled = sharedPreferences.getBoolean("use_ai_translation", true)
        /**
         * Written only by toggleTranslate, which also saves it; setTranslateState leaves it as it
         * is.
         */
        private set

    /**
     * 底部额外偏移值，变化时重新调整按钮位置
     */
    var bottomExtraOffset = DEFAULT_VALUE
        set(value) {
            // Equal values are ignored, so repeated sets queue no extra repositioning; the post
            // defers the work until the view has a measured height.
            if (field != value) {
                field = value
                // 重新设置位置
                post { adjustTopMargin(this) }
            }
        }

    var spareOffset = 0

    /**
     * Subtracted from the screen height in adjustTopMargin; setting it does not reposition the
     * view, the next adjustTopMargin call picks it up.
     */
    @JvmField
    var bottomMarginOffset = 0

    /**
     * 翻译状态改变时的回调函数
     */
    var onTranslationStateChanged: ((Boolean) -> Unit)? = null

    // === 尺寸/圆角 ===
    private val buttonSize = SizeUtils.dp2px(44.0f)
    private val iconSize = SizeUtils.dp2px(28.0f)
    /**
     * Half of buttonSize, so the collapsed 44dp square is drawn as a circle.
     */
    private val collapsedRadiusDp = SizeUtils.dp2px(22.0f) // 折叠状态圆角
    private val edgeMargin = SizeUtils.dp2px(16.0f)

    // === 子视图 ===
    private val gradientView: View
    private val contentLayout: LinearLayout
    private val iconView: ImageView
    private val labelView: IMSTextView

    // === 拖拽 ===
    private var lastTouchX = 0
    private var lastTouchY = 0
    private var downRawX = 0
    private var downRawY = 0
    /**
     * Measured in raw pixels, not dp: a release less than 10 px from the press counts as a click.
     */
    private val touchSlop = 10

    // === 翻译视图打开关闭状态 ===
    private var translateOn = false

    // === 尚未折叠时为 true，collapse() 后变为 false ===
    private var collapsed = true

    /** True until collapse() runs. */
    val isExpanded: Boolean
        get() = collapsed

    /** List scroll accumulated since the page opened; the fragment collapses the button past 20 px. */
    var scrollDistance = 0

    /**
     * 获取当前按钮高度（像素）
     * 优先级：View的实际高度 > measuredHeight > 默认buttonSize
     * @return 按钮当前高度（像素）
     */
    private fun getCurrentButtonHeight(): Int {
        // Before the first layout both height and measuredHeight are 0, so the 44dp default is
        // used.
        return when {
            height > 0 -> height
            measuredHeight > 0 -> measuredHeight
            else -> buttonSize
        }
    }

    init {
        val expandedIconSize = SizeUtils.dp2px(32.0f)
        val smallSpacing = SizeUtils.dp2px(8.0f)
        // 8dp elevation; because the outline comes from the background, the shadow follows the
        // rounded shape.
        elevation = 8 * resources.displayMetrics.density
        outlineProvider = ViewOutlineProvider.BACKGROUND
        // The shadow color setters exist only from API 28, so older devices keep the default
        // shadow color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineAmbientShadowColor =
                ContextCompat.getColor(context, android.R.color.darker_gray)
            outlineSpotShadowColor =
                ContextCompat.getColor(context, android.R.color.darker_gray)
        }

        // 渐变背景视图
        gradientView = View(context).apply {
            background =
                android.graphics.drawable.GradientDrawable(
                    android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.TRANSPARENT, Color.WHITE)
                )
        }
        // A 100dp strip anchored to the bottom, running from transparent at its top to white at
        // its bottom.
        addView(
            gradientView, LayoutParams(
                LayoutParams.MATCH_PARENT, SizeUtils.dp2px(100f)
            ).apply { gravity = Gravity.BOTTOM })

        // 内容容器
        contentLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            elevation = 8 * resources.displayMetrics.density
            outlineProvider = ViewOutlineProvider.BACKGROUND
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                outlineAmbientShadowColor =
                    ContextCompat.getColor(context, android.R.color.darker_gray)
                outlineSpotShadowColor =
                    ContextCompat.getColor(context, android.R.color.darker_gray)
            }
        }
        // Centered with 16dp side margins while expanded; collapse() sets these margins to zero.
        addView(
            contentLayout, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                marginStart = edgeMargin
                marginEnd = edgeMargin
            })

        // 初始化背景
        contentLayout.background = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(context, android.R.color.white))
            // 8dp corners while expanded; collapse() gives the outer view a 22dp-radius background
            // instead.
            cornerRadius = smallSpacing.toFloat()
        }

        // 图标
        iconView = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                expandedIconSize, expandedIconSize
            ).apply {
                // The expanded icon is 32dp; collapse() shrinks it to 28dp and removes this
                // margin.
                marginStart = edgeMargin
            }
            setImageResource(R.drawable.ic_translate_open)
            scaleType = ImageView.ScaleType.FIT_XY
            setBackgroundResource(R.drawable.bg_translate_button)
        }
        contentLayout.addView(iconView)

        // 文本
        labelView = IMSTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = edgeMargin
                marginEnd = edgeMargin
            }
            textSize = 12f
            setTextColor(ContextCompat.getColor(context, com.garsavan.resource.R.color.color_313233))
            // Unlimited lines, so the label wraps instead of being cut; the end ellipsis applies
            // only if maxLines is lowered.
            maxLines = Int.MAX_VALUE
            ellipsize = TextUtils.TruncateAt.END
            setPadding(0, smallSpacing, 0, smallSpacing)
        }
        contentLayout.addView(labelView)
        // Must run after labelView is assigned, because updateLabel writes into it.
        updateLabel()
        // 默认展开
        labelView.visibility = VISIBLE
        labelView.alpha = 1f

        // collapse and onTouchEvent cast layoutParams to ConstraintLayout.LayoutParams, so the
        // params must stay of this type or those casts throw ClassCastException.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Deferred through the message queue so the first positioning can use a measured height
        // instead of the 44dp fallback.
        post { adjustTopMargin(this) }
        // Clicks arrive through performClick in the ACTION_UP branch, because onTouchEvent
        // consumes the whole touch stream itself.
        setOnClickListener { toggleTranslate(this) }
        // 按已保存的偏好同步翻译开关图标
        translateOn = translateEnabled
        iconView.setImageResource(
            if (translateOn) R.drawable.ic_translate_open else R.drawable.ic_translate_close
        )
    }

    // 折叠为仅显示图标的按钮并贴靠父布局右侧
    fun collapse() {
        // Runs once: collapsed is true only until this method flips it, so later calls return at
        // once.
        if (!collapsed) return
        collapsed = false
        labelView.visibility = GONE
        labelView.alpha = 1f
        val lp = layoutParams as ConstraintLayout.LayoutParams
        lp.width = buttonSize
        lp.height = buttonSize
        // The left margin places the circle 16dp from the parent's right edge; at density 3 with a
        // 1080 px parent that is 1080 - 132 - 48 = 900. If the parent is not a View, the width
        // counts as 0 and the margin goes negative.
        val pw = (parent as? View)?.width ?: 0
        lp.leftMargin = pw - buttonSize - edgeMargin
        layoutParams = lp
        contentLayout.layoutParams =
            (contentLayout.layoutParams as LayoutParams).apply {
                marginStart = 0
                marginEnd = 0
            }
        contentLayout.gravity = Gravity.CENTER
        iconView.layoutParams =
            (iconView.layoutParams as LinearLayout.LayoutParams)
                .apply {
                    height = iconSize; width = iconSize; marginStart = 0
                }
        // The outer view takes over a white background with a radius of half the button size, and
        // the gradient strip is hidden, which leaves a plain circle.
        background =
            android.graphics.drawable.GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(ContextCompat.getColor(context, android.R.color.white))
                cornerRadius = collapsedRadiusDp.toFloat()
            }
        gradientView.visibility = GONE
    }

    /** 根据当前主要语言更新文本。 */
    private fun updateLabel() {
        // If the string lookup returns null, the label keeps its previous text.
        val fullText = getTextByResId(
            com.garsavan.resource.maiseat.R.string.shows_ai_translate,
            mainLanguage
        )?:return
        val spannableString = SpannableString(fullText)
        // Applies weight 400 across the whole text.
        spannableString.setSpan(FontWeightSpan(400), 0, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        labelView.text = (spannableString)
    }

    /**
     * 拖拽与点击分发：在滑动距离小于 slop 认为是点击，触发 onClick。
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                val oldLeft = lp.leftMargin
                // The last-touch pair drives the per-move deltas, and the down pair measures total
                // travel for click detection; returning true claims the rest of the gesture.
                lastTouchX = event.rawX.toInt();
                lastTouchY = event.rawY.toInt()
                downRawX = event.rawX.toInt();
                downRawY = event.rawY.toInt()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // collapsed stays true until collapse() runs, so the expanded card ignores drags
                // and only the collapsed circle moves.
                if (collapsed) return true
                val lp = layoutParams as ConstraintLayout.LayoutParams
                val dx = (event.rawX - lastTouchX).toInt()
                val dy = (event.rawY - lastTouchY).toInt()
                (parent as? ConstraintLayout)?.let { p ->
                    val pw = p.width;
                    val ph = p.height
                    // Each axis is clamped so the view stays at least 16dp inside the
                    // ConstraintLayout parent's bounds.
                    lp.leftMargin =
                        (lp.leftMargin + dx).coerceIn(edgeMargin, pw - this.width - edgeMargin)
                    lp.topMargin =
                        (lp.topMargin + dy).coerceIn(edgeMargin, ph - this.height - edgeMargin)
                } ?: run {
                    // Without a ConstraintLayout parent, only the 16dp lower bound is enforced.
                    lp.leftMargin = (lp.leftMargin + dx).coerceAtLeast(edgeMargin)
                    lp.topMargin = (lp.topMargin + dy).coerceAtLeast(edgeMargin)
                }
                layoutParams = lp
                // Updating here makes the next delta relative to this event rather than to the
                // press.
                lastTouchX = event.rawX.toInt();
                lastTouchY = event.rawY.toInt()
                return true
            }

            MotionEvent.ACTION_UP -> {
                val dx = (event.rawX - downRawX).toDouble()
                val dy = (event.rawY - downRawY).toDouble()
                // Straight-line travel from the press: a drift of (6, 8) px is exactly 10, which
                // is not below touchSlop, so it counts as a drag.
                if (sqrt(
                        dx.pow(2) + dy.pow(
                            2
                        )
                    ) < touchSlop
                ) performClick()
                return true
            }
        }
        // Actions not handled above, such as cancel, are not consumed.
        return false
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun toggleTranslate(view: AITranslateButton) {
            // Both flags get the same flipped value, the icon follows, the preference is saved
            // asynchronously through edit's apply, and the callback receives the new state last.
            view.translateOn = !view.translateOn
            view.translateEnabled = view.translateOn
            view.iconView.setImageResource(
                if (view.translateOn) R.drawable.ic_translate_open
                else R.drawable.ic_translate_close
            )
            view.sharedPreferences.edit {
                putBoolean("use_ai_translation", view.translateEnabled)
            }
            view.onTranslationStateChanged?.invoke(view.translateEnabled)
        }

        @JvmStatic
        fun adjustTopMargin(view: AITranslateButton) {
            // 计算可用屏幕高度（多窗口模式下取当前配置的高度）
            val context = view.context
            var screenHeight = 0
            if (context != null) {
                // In multi-window mode on API 24+, the height comes from the configuration's dp
                // height times density, e.g. 800dp at density 3 gives 2400 px; otherwise the
                // default display's metrics are used. A null context leaves the height at 0.
                if (context is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.isInMultiWindowMode) {
                    screenHeight =
                        (context.resources.configuration.screenHeightDp * context.resources.displayMetrics.density).roundToInt()
                } else {
                    val display: Display? = if (context is Activity) {
                        context.windowManager.defaultDisplay
                    } else {
                        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                    }
                    val metrics = DisplayMetrics()
                    display?.getMetrics(metrics)
                    screenHeight = metrics.heightPixels
                }
            }

            // 获取当前按钮高度（优先使用实际高度，备选测量高度或默认高度）
            val currentButtonHeight = view.getCurrentButtonHeight()

            // 重新设置位置
            val params = view.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                // The top edge is placed so the button's bottom sits above both offsets: a 2400 px
                // screen, bottomMarginOffset 200, bottomExtraOffset 0 and a 132 px button give
                // 2068.
                params.topMargin = screenHeight - view.bottomMarginOffset - view.bottomExtraOffset - currentButtonHeight
                view.layoutParams = params
            }
        }

        fun withOriginalContent(
            productDetailDataBean: ProductDetailDataBean,
            useAi: Boolean
        ): ProductDetailDataBean {
            // With translation on, the same instance is returned unchanged.
            if (useAi) return productDetailDataBean

            // Originals are written onto the deepCopy() result; a field is restored only when its
            // original holder, the target holder and the original value are all non-null,
            // otherwise the translated value stays.
            val rData = productDetailDataBean.deepCopy()

            // 恢复项目信息
            rData.project?.let { project ->
                project.originalUserProject?.let { originalUserProject ->
                    project.userProject?.let { userProject ->
                        originalUserProject.projectDetails?.let { userProject.projectDetails = it }
                        originalUserProject.desc?.let { userProject.desc = it }
                    }
                }
            }

            // 恢复服务提示信息
            rData.serviceTips?.let { serviceTips ->
                serviceTips.originalUserServiceTips?.let { originalUserServiceTips ->
                    serviceTips.userServiceTips?.let { userServiceTips ->
                        originalUserServiceTips.services?.let { userServiceTips.services = it }
                        originalUserServiceTips.notices?.let { userServiceTips.notices = it }
                    }
                }
            }

            return rData
        }
    }

    /**
     * 控制渐变视图可见性。
     */
    fun setGradientVisible(visible: Boolean) {
        // GONE also removes the 100dp strip from this view's measured size, not only from sight.
        gradientView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 外部直接设置翻译状态，不触发回调。
     */
    fun setTranslateState(translateOn: Boolean) {
        // Only the shown state changes: translateEnabled, the saved preference and
        // onTranslationStateChanged are untouched, though the next toggle flips from this value.
        this.translateOn = translateOn
        iconView.setImageResource(
            if (translateOn) R.drawable.ic_translate_open else R.drawable.ic_translate_close
        )
    }
}
