package com.garsavan.uikit.ui.widget.iconfont

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view showing an icon as a text glyph (the loading spinner, toast and title-bar icons).
 */
class HKIconFontTextView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle)
