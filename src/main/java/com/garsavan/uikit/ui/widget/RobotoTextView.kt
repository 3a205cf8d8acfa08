/*
 * Text view that picks a bundled Roboto font by number: 1 medium, 2 bold, anything else regular.
 */
package com.garsavan.uikit.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.garsavan.uikit.R

@SuppressLint("CustomViewStyleable")
class RobotoTextView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : IMSTextView(context = context, attrs = attrs) {
  var robotoFontStyle = 0
    set(fontStyle) {
      // Because the value starts at 0, the regular font is loaded only when switching back from
      // another style.
      if (field == fontStyle) {
        return
      }
      field = fontStyle
      val fontId = when (fontStyle) {
        1 -> R.font.roboto_medium
        2 -> R.font.roboto_bold
        else -> R.font.roboto_regular
      }
      typeface = ResourcesCompat.getFont(context, fontId)
      val weight = fontWeight
      // Reapplies a set weight to the new typeface; -1 means none.
      if (weight > 0) {
        fontWeight = weight
      }
    }
}
