package com.ixtanix.maiseat.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 首页推荐演出的类型标签
 */
class HomeRecommendShowTypeTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, 0)
