/*
 * A RecyclerView whose measured height is limited by maxHeight, which is read from the maxHeight
 * attribute or set through setMaxHeight. A value of zero leaves measuring unchanged.
 */
package com.ixtanix.maiseat.product.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.R
import kotlin.math.min

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs, 0) {

    private var maxHeight: Int = 0

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.MaxHeightRecyclerView)
            maxHeight = ta.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_maxHeight, 0)
            ta.recycle()
        }
    }

    fun setMaxHeight(height: Int) {
        // Layout is requested only when the value actually changes, so repeated calls with the
        // same height do nothing.
        if (maxHeight != height) {
            maxHeight = height
            requestLayout()
        }
    }

    // Caps the height spec at maxHeight when one is set
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var newHeightSpec = heightSpec
        if (maxHeight > 0) {
            val mode = MeasureSpec.getMode(heightSpec)
            val size = MeasureSpec.getSize(heightSpec)

            // With maxHeight 600, EXACTLY 2000 becomes EXACTLY 600, AT_MOST 400 stays AT_MOST 400,
            // and UNSPECIFIED becomes AT_MOST 600. The list may therefore be shorter than the cap
            // but never taller.
            newHeightSpec = when (mode) {
                MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(
                    min(size, maxHeight),
                    MeasureSpec.EXACTLY
                )

                MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(
                    min(size, maxHeight),
                    MeasureSpec.AT_MOST
                )

                else -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            }
        }
        super.onMeasure(widthSpec, newHeightSpec)
    }
}
