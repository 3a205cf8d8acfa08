/*
 * Frame layout that, following XML flags, moves itself below the status bar with a top margin and
 * pads its bottom by the navigation bar height each time window insets arrive.
 */
package com.garsavan.uikit.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.garsavan.uikit.R

open class SafeAreaFrameLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
  private var topSafe = false
  /**
   * Changing this at runtime only takes effect on the next insets dispatch.
   */
  var bottomSafe = false

  init {
    if (attrs != null) {
      context.obtainStyledAttributes(attrs, R.styleable.SafeAreaFrameLayout).apply {
        topSafe = getBoolean(R.styleable.SafeAreaFrameLayout_top_safe, false)
        bottomSafe = getBoolean(R.styleable.SafeAreaFrameLayout_bottom_safe, false)
        recycle()
      }
    }
    ViewCompat.setOnApplyWindowInsetsListener(this) { _: View, windowInsetsCompat: WindowInsetsCompat ->
      //拿到状态栏高度
      val statusBarInsets =
        windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars())

      if (topSafe) {
        // Any top padding, including padding from XML, is dropped in favour of the margin.
        updatePadding(top = 0)
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
          // Layout params are reassigned only when the margin changes, since that assignment
          // requests a new layout.
          if (it.topMargin != statusBarInsets.top) {
            it.topMargin = statusBarInsets.top
            layoutParams = it
          }
        }
      }

      if (bottomSafe) {
        // Bottom padding takes the navigation bar inset's bottom value.
        updatePadding(bottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
      }
      // 把事件传递至RecyclerView等子view
      windowInsetsCompat
    }
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
