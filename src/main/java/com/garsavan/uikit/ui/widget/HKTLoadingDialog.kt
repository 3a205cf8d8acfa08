/*
 * Shows a loading dialog whose content comes from the shared defaultProvider when one is set at
 * construction, or otherwise from a built-in layout with a spinning progress icon. The constructor
 * picks the path once. After that, show and dismiss either forward to the provider's onShow and
 * onDismiss or start and cancel the rotation animator, so each path stays paired.
 */
package com.garsavan.uikit.ui.widget

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.garsavan.uikit.R
import com.garsavan.uikit.ui.widget.iconfont.HKIconFontTextView

class HKTLoadingDialog(context: Context, cancelable: Boolean, dimmed: Boolean) {

  interface LoadingViewProvider {
    fun getThemeResId(): Int?
    fun createContentView(context: Context): View
    fun onShow(view: View)
    fun onDismiss(view: View)
  }

  val dialog: Dialog
  /**
   * Copied from the companion at construction, so setting defaultProvider later affects only
   * dialogs built afterwards.
   */
  private val provider = defaultProvider

  private val contentView: View?

  private var rotationAnimator: ObjectAnimator? = null

  class Builder(context: Context)

  init {
    if (provider != null) {
      // The provider must return a theme here; a null value throws at the non-null assertion.
      val themeResId = provider.getThemeResId()!!
      dialog = Dialog(context, themeResId)
      val contentView = provider.createContentView(context)
      this.contentView = contentView
      dialog.setContentView(contentView)
      dialog.window?.setLayout(-1, -1)
      dialog.window?.setGravity(Gravity.CENTER)
      dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    } else {
      dialog = Dialog(context, R.style.Loading)
      val view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null, false)
      // 依次校验布局中必需的子 view
      var missingId = R.id.loadingMessage
      var progressTextView: HKIconFontTextView? = null
      // missingId tracks the view checked last, so the error names loadingMessage if that is
      // absent, and names loadingProgress if only the progress view is absent.
      if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
        missingId = R.id.loadingProgress
        progressTextView = ViewBindings.findChildViewById<HKIconFontTextView>(view, missingId)
      }
      if (progressTextView == null) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
      }
      val layoutRoot = view as FrameLayout
      // Left null so that show and dismiss take the animator branch.
      this.contentView = null
      dialog.setContentView(layoutRoot)
      // One full turn per second at constant speed, looping until dismiss cancels it.
      rotationAnimator = ObjectAnimator.ofFloat(progressTextView, "rotation", 0f, 360f).apply {
        duration = 1000
        repeatCount = ObjectAnimator.INFINITE
        interpolator = LinearInterpolator()
      }
      dialog.window?.setLayout(-1, -2)
      dialog.window?.setGravity(Gravity.CENTER)
    }
    applyDimming(dimmed)
    dialog.setCancelable(cancelable)
    dialog.setCanceledOnTouchOutside(cancelable)
  }

  /**
   * Dimming sets a half-opaque backdrop; otherwise the dim flag is cleared so nothing behind the
   * dialog darkens.
   */
  fun applyDimming(dimmed: Boolean) {
    if (dimmed) {
      dialog.window?.setDimAmount(0.5f)
    } else {
      dialog.window?.apply {
        clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
      }
    }
  }

  /**
   * 显示 Loading 动画
   */
  fun show() {
    if(provider != null && contentView != null) {
      provider.onShow(contentView)
    } else {
      rotationAnimator?.start()
    }
    dialog.show()
  }

  /**
   * 取消 Loading 动画
   */
  fun dismiss() {
    // Calling dismiss on a hidden dialog neither cancels the animator nor calls onDismiss.
    if (dialog.isShowing) {
      if (provider != null && contentView != null) {
        provider.onDismiss(contentView)
      } else {
        rotationAnimator?.cancel()
      }
      dialog.dismiss()
    }
  }

  companion object {

    var defaultProvider: LoadingViewProvider? = null
  }
}
