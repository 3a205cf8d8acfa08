package com.garsavan.uikit.ui.component.superbottomsheet

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose shape and behaviour come from the open settings below: rounded top corners,
 * a maximum height, a top offset, dragging and cancel on outside touch.
 */
abstract class SuperBottomSheetFragment : BottomSheetDialogFragment() {

    open fun cornerRadius(): Float = 0f

    /**
     * Share of the screen height the sheet may take.
     */
    open fun maxHeightRatio(): Float = 1f

    /**
     * Distance in px the sheet keeps from the top of the screen when expanded.
     */
    open fun topOffset(): Int = 0

    open fun isDraggable(): Boolean = true

    open fun isCancelableOnTouchOutside(): Boolean = true

    /**
     * True opens the sheet at its full (maximum) height instead of its peek height.
     */
    open fun isFullHeight(): Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = SuperBottomSheetDialog(requireContext())
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? SuperBottomSheetDialog ?: return
        val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val screenHeight = resources.displayMetrics.heightPixels
        val maxHeight = minOf((screenHeight * maxHeightRatio()).toInt(), screenHeight - topOffset())
        val radius = cornerRadius()
        sheet.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
        if (isFullHeight()) {
            sheet.layoutParams = sheet.layoutParams.apply { height = maxHeight }
        }
        dialog.behavior.apply {
            isDraggable = this@SuperBottomSheetFragment.isDraggable()
            expandedOffset = topOffset()
            this.maxHeight = maxHeight
            if (isFullHeight()) {
                peekHeight = maxHeight
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
