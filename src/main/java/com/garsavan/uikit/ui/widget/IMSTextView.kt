/*
 * Text view that, when inflated from XML, replaces a string-resource android:text with the result
 * of getTextByResId and reads a font weight. It then applies that weight to its typeface through
 * the fontWeight setter.
 */
package com.garsavan.uikit.ui.widget

import app.tasks.DispatchTask
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IntRange
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.TypefaceCompat
import com.garsavan.basic.language.getTextByResId
import com.garsavan.uikit.R

@SuppressLint("CustomViewStyleable")
open class IMSTextView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

  private var fontWeightValue: Int = -1

  var fontWeight: Int
    get() = fontWeightValue
    set(@IntRange(from = 1, to = 1000) weight) {
      fontWeightValue = weight
      // With no typeface yet, the weight is only stored; the init block handles that case by
      // posting a task.
      val typeface = typeface ?: return
      val italic = typeface.isItalic
      // Keeps the current italic style so that only the weight changes.
      setTypeface(TypefaceCompat.create(context, typeface, weight, italic))
    }

  init {
    if (attrs != null) {
      // setText
      val androidAttrs = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
      val textRes = androidAttrs.getResourceId(0, 0)
      if (textRes != 0) {
        // 如果使用@string命名，则处理格式化字符串
        setFormattedText(textRes)
      }
      androidAttrs.recycle()

      // fontWeight
      val attrReader = context.obtainStyledAttributes(attrs, R.styleable.HKTextView)

      when {
        // The framework attribute wins when both it and the library's textFontWeight are set; -1
        // marks no weight.
        attrReader.hasValue(R.styleable.HKTextView_android_textFontWeight) -> {
          fontWeightValue = attrReader.getInt(R.styleable.HKTextView_android_textFontWeight, -1)
        }

        attrReader.hasValue(R.styleable.HKTextView_textFontWeight) -> {
          fontWeightValue = attrReader.getInt(R.styleable.HKTextView_textFontWeight, -1)
        }
      }

      attrReader.recycle()
    }

    if (fontWeight != -1) {
      // 字体尚未设置时延后应用字重
      if (typeface == null) {
        post(DispatchTask(this, 17))
      } else {
        // Re-runs the setter so the stored weight is applied to the typeface set during
        // construction.
        fontWeight = fontWeight
      }
    }
  }

  fun setFormattedText(textRes: Int, vararg args: String) {
    // A null lookup returns early and leaves the existing text in place.
    setText(getTextByResId(textRes, *args) ?: return)
  }

}
