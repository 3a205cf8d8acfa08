/*
 * Holds a dialog, its image view and the window brightness recorded before that dialog's
 * brightness was overridden. release writes the recorded brightness back to the dialog window and
 * then drops both references. Callers set originalBrightness and brightnessOverridden when they
 * raise brightness, and must call release while dialog is still assigned, because release clears
 * it.
 */
package com.garsavan.ticket.util

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView

/**
 * 二维码放大显示对话框工具
 * 负责恢复对话框窗口亮度和释放资源
 */
internal class QRCodeEnlargeDialogHelper(val context: Context) {

    var dialog: Dialog? = null
    var imageView: ImageView? = null
    var originalBrightness: Float = -1f
    var brightnessOverridden: Boolean = false

    companion object {
        private const val TAG = "QRCodeEnlargeDialog"
    }

    fun release() {
        if (brightnessOverridden) {
            dialog?.window?.let { window ->
                val params: WindowManager.LayoutParams = window.attributes
                params.screenBrightness = originalBrightness
                window.attributes = params
                Log.d(TAG, "已恢复 Dialog 窗口亮度: $originalBrightness")
            }
            brightnessOverridden = false
            // The -1 value is the window default meaning "no brightness override", so it also
            // serves as the unset marker for the next override.
            originalBrightness = -1f
        }
        dialog = null
        imageView = null
    }
}
