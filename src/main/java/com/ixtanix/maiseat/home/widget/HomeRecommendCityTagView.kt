package com.ixtanix.maiseat.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 首页推荐的城市标签
 */
class HomeRecommendCityTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, 0)
