/*
 * Fixes the bottom-sheet behaviour for subclasses: 16dp corners, a 0.6 height ratio, dragging,
 * cancelling on outside touch and full height. onCreateView runs the parent's view creation, then
 * setupViews, and returns the view from createContentView instead of the parent's result. The top
 * offset is the screen height minus nine sixteenths of it.
 */
package com.garsavan.biz.uikit.page

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.garsavan.basic.utils.blankj.SizeUtils
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.uikit.ui.component.superbottomsheet.SuperBottomSheetFragment

abstract class HKTSuperBottomSheetFragment() : SuperBottomSheetFragment() {

    /**
     * setupViews runs before createContentView, so at that point the returned content view does
     * not exist yet.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setupViews()
        return createContentView()
    }

    abstract fun createContentView(): View?

    abstract fun setupViews()

    final override fun cornerRadius(): Float =  SizeUtils.dp2px(16f).toFloat()

    final override fun maxHeightRatio(): Float = 0.6f

    final override fun topOffset(): Int {
        // Screen height is -1 when the window service is unavailable
        val wm: WindowManager? = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val screenHeight = if (wm == null) -1 else Point().also { wm.defaultDisplay.getSize(it) }.y
        // A 1920 px screen gives a maxHeight of 1080 and a topOffset of 840, with integer division
        // truncating. Without a window service, -1 * 9 / 16 is 0, so the offset is -1.
        val maxHeight = (if (wm == null) -1 else Point().also { wm.defaultDisplay.getSize(it) }.y) * 9 / 16

        val topOffset = screenHeight - maxHeight
        return topOffset

    }

    final override fun isDraggable(): Boolean = true

    final override fun isCancelableOnTouchOutside(): Boolean = true

    final override fun isFullHeight(): Boolean = true

}
