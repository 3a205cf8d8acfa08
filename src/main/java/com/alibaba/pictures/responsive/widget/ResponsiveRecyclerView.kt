/*
 * Reports size changes of this RecyclerView to a listener before each measure pass that would
 * change its width. When the width from the measure spec differs from the current measured width
 * and a listener is set, the shared ResponsiveSize object is filled with the suggested width and
 * height and the current screen size. The listener is then called, and only after that does the
 * normal measure run. Screen size comes from the Activity's configuration in multi-window mode,
 * and from the default display's metrics otherwise.
 */
package com.alibaba.pictures.responsive.widget

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.pictures.responsive.size.OnResponsiveListener
import com.alibaba.pictures.responsive.size.ResponsiveSize

import kotlin.math.roundToInt

class ResponsiveRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Read by listeners through the public field. It stays null until the first width change that
     * happens while a listener is set.
     */
    @JvmField
    var responsiveListener: OnResponsiveListener? = null
    @JvmField
    var responsiveSize: ResponsiveSize? = null

    fun setOnResponsiveListener(listener: OnResponsiveListener?) {
        responsiveListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(0, widthMeasureSpec)
        val height = getDefaultSize(0, heightMeasureSpec)
        // On the first pass measuredWidth is still 0, so any non-zero width triggers the update. A
        // pass that changes only the height does not.
        if (width != measuredWidth) {
            responsiveListener?.let { listener ->
                if (responsiveSize == null) {
                    responsiveSize = ResponsiveSize()
                }
                responsiveSize?.run {
                    suggestWidth = width
                    suggestHeight = height
                    screenWidth = getRealScreenWidth()
                    screenHeight = getRealScreenHeight()
                    // The listener runs before super.onMeasure, so inside the callback
                    // measuredWidth still holds the previous width.
                    listener.onResponsiveChanged()
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Returns 0 when no display is obtained, because a fresh DisplayMetrics has widthPixels 0.
     */
    private fun getRealScreenWidth(): Int {
        var screenWidth = 0
        context?.run {
            var display: Display? = null
            if (this is Activity) {
                // In multi-window mode the window's own dp size is used, because the display
                // reports the whole screen. Example: 411 dp × 2.625 density = 1078.875,
                // which rounds to 1079 px.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.isInMultiWindowMode) {
                    return (this.resources.configuration.screenWidthDp * this.resources.displayMetrics.density).roundToInt()
                } else {
                    // An Activity outside multi-window mode reads its own window manager's default
                    // display.
                    display = this.windowManager.defaultDisplay
                }
            } else {
                // Contexts that are not an Activity look up the window manager through the system
                // service instead.
                val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                display = wm.defaultDisplay
            }
            val dm = DisplayMetrics()
            display?.getMetrics(dm)
            screenWidth = dm.widthPixels
        }
        return screenWidth
    }

    /**
     * Works the same way as getRealScreenWidth, using the height fields: screenHeightDp in
     * multi-window mode and heightPixels otherwise.
     */
    private fun getRealScreenHeight(): Int {
        var screenHeight = 0
        context?.run {
            var display: Display? = null
            if (this is Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.isInMultiWindowMode) {
                    return (this.resources.configuration.screenHeightDp * this.resources.displayMetrics.density).roundToInt()
                } else {
                    display = this.windowManager.defaultDisplay
                }
            } else {
                val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                display = wm.defaultDisplay
            }
            val dm = DisplayMetrics()
            display?.getMetrics(dm)
            screenHeight = dm.heightPixels
        }
        return screenHeight
    }
}
