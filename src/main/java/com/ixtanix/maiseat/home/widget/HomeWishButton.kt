/*
 * A text view whose isWished setter keeps the selected state and the label in step with one flag.
 */
package com.ixtanix.maiseat.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.garsavan.resource.maiseat.R as ResourceR

/**
 * 城市想看按钮：isWished 切换选中外观与文案。
 */
class HomeWishButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * The initial false does not go through the setter, so selection and text start as the layout
     * defines them.
     */
    var isWished: Boolean = false
        set(value) {
            field = value
            isSelected = value
            text = context.getString(if (value) ResourceR.string.home_wished else ResourceR.string.home_wish)
        }
}
