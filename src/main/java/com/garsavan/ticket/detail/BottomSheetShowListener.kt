/*
 * When a bottom sheet dialog is shown, this makes its sheet container's background transparent, so
 * only the content's own background is visible.
 */
package com.garsavan.ticket.detail

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 关键代码：解除BottomSheetDialog设置的弹窗默认背景
 */
class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Throws if the listener is attached to any other dialog type.
        val bottomSheetDialog = dialog as BottomSheetDialog

        // 透明化容器
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
    }

}
