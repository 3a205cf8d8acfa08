/*
 * A banner button that inflates a layout holding a label and an icon. setButton maps a status code
 * to the label text, the icon, and the view's alpha: status 2 is drawn at 50% opacity and every
 * other status is fully opaque.
 */
package com.ixtanix.maiseat.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtanix.maiseat.home.R

/**
 * 首页 Banner 按钮
 * 状态: 1 抢票 | 2 缺货(半透明) | 3 预售 | 其他 抢票
 */
class HomeBannerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    private val titleView: TextView
    private val iconView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_banner_button, this, true)

        titleView = findViewById(R.id.banner_button_text)
        iconView = findViewById(R.id.banner_button_icon)
    }

    /**
     * Each call sets the text, icon and alpha, so a reused view does not keep the faded look from
     * an earlier status 2.
     */
    fun setButton(status: Int?) {
        // Null or unknown status values show the same grab-tickets label as status 1.
        titleView.text = when (status) {
            1 -> resources.getString(com.garsavan.resource.maiseat.R.string.common_grabTickets)
            2 -> resources.getString(com.garsavan.resource.maiseat.R.string.common_outOfStock)
            3 -> resources.getString(com.garsavan.resource.maiseat.R.string.common_presale)
            else -> resources.getString(com.garsavan.resource.maiseat.R.string.common_grabTickets)
        }
        // Only status 3 gets the order icon; every other value, including null, gets the grab
        // icon.
        val iconResId = when (status) {
            3 -> R.drawable.icon_home_banner_btn_order
            else -> R.drawable.icon_home_banner_btn_grab
        }
        iconView.setImageResource(iconResId)

        // 状态2: 50%透明度
        alpha = if (status == 2) 0.5f else 1f
    }
}
