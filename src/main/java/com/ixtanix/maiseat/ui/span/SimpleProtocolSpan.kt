/*
 * Marks clickable text in a span and draws it in the main colour resource with no underline.
 */
package com.ixtanix.maiseat.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.resource.R

class SimpleProtocolSpan : ClickableSpan() {

    companion object {
        private const val TAG = "SimpleProtocolSpan"
    }

    override fun onClick(view: View) {
        Log.i(TAG, "协议链接被点击: null")
        throw NullPointerException()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Reads the colour from the application context, so the span needs no view or activity
        // context.
        ds.color = ContextCompat.getColor(Utils.getApp(), R.color.color_m_main)
        ds.isUnderlineText = false
    }
}
