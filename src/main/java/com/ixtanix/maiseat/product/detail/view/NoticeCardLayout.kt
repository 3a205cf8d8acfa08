package com.ixtanix.maiseat.product.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * The notice card of the detail list. Once it has a click listener it takes every touch on it, the
 * notice text included, so the rich-text list inside does not swallow the card's tap.
 */
class NoticeCardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = hasOnClickListeners()
}
