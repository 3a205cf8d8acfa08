/*
 * Title bar that inflates its own back button, title and right-side container, and exposes setters
 * for text, colours, background and the right-hand view.
 */
package com.garsavan.uikit.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garsavan.uikit.databinding.LayoutTitleBarBinding

class IMSTitleBar @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet, DEFAULT_FLAGS) {

  companion object {
    const val DEFAULT_FLAGS = 0
  }

  /**
   * Although lazy, it is first read in init, so inflation and attachment happen during
   * construction.
   */
  private val binding by lazy {
    LayoutTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
  }

  var clickBackCallback: (() -> Unit)? = null

  init {
    // The callback is read on each click, so assigning it after construction still works; while it
    // is null, clicks do nothing.
    binding.ivBack.setOnClickListener { clickBackCallback?.invoke() }
  }

  fun setTitle(title: String) {
    binding.tvTitle.text = title
  }

  fun setTitle(titleRes: Int) {
    binding.tvTitle.setText(titleRes)
  }

  fun setTitleTextColor(@ColorRes colorRes: Int) {
    binding.tvTitle.setTextColor(ContextCompat.getColor(context, colorRes))
  }

  fun setToolBarBackgroundColor(@ColorRes color: Int) {
    setBackgroundColor(ContextCompat.getColor(context, color))
  }

  fun setToolBarBackgroundResource(@DrawableRes resId: Int) {
    setBackgroundResource(resId)
  }

  fun setBackButtonTextColor(@ColorRes color: Int) {
    binding.ivBack.setTextColor(ContextCompat.getColor(context, color))
  }

  fun hideBackButton() {
    // INVISIBLE keeps the button's space, so the title doesn't shift.
    binding.ivBack.visibility = View.INVISIBLE
  }

  fun setRightView(view: AppCompatImageView) {
    // Clearing first keeps at most one right view; the passed view must not already have a parent,
    // or addView throws.
    binding.rightContainer.apply {
      visibility = View.VISIBLE
      removeAllViews()
      addView(view)
    }
  }

}
