/*
 * Supplies HKTLoadingDialog with a theme and an inflated loading layout. It also starts the
 * layout's frame animation when the dialog shows and stops it when the dialog closes.
 */
package com.ixtanix.maiseat.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ixtanix.maiseat.R
import com.garsavan.uikit.ui.widget.HKTLoadingDialog

/**
 * MaiSeat 加载框的 [HKTLoadingDialog.LoadingViewProvider] 实现，使用帧动画。
 */
class MaiSeatLoadingViewProvider : HKTLoadingDialog.LoadingViewProvider {
    override fun getThemeResId(): Int? = R.style.MaiSeatLoadingStyle

    /**
     * With a null root, the layout's root LayoutParams are not applied when it is inflated.
     */
    override fun createContentView(context: Context): View =
        LayoutInflater.from(context).inflate(R.layout.maiseat_loading_dialog, null)

    override fun onShow(view: View) {
        val animDrawable = view.findViewById<ImageView>(R.id.loadingAnimation)
        // The safe calls make this a no-op when the ImageView is missing or its drawable is not an
        // AnimationDrawable.
        val drawable: Drawable? = animDrawable?.drawable
        // 启动帧动画
        (drawable as? AnimationDrawable)?.start()
    }

    /**
     * Stops, on the same view, the frame animation that onShow started.
     */
    override fun onDismiss(view: View) {
        val animDrawable = view.findViewById<ImageView>(R.id.loadingAnimation)
        val drawable: Drawable? = animDrawable?.drawable
        (drawable as? AnimationDrawable)?.stop()
    }
}
