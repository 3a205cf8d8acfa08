/*
 * Feeds every touch to a pinch detector and a tap detector, and both route through setZoom.
 * setZoom clamps the factor and scales the whole view around a pivot point. Single taps and long
 * presses become the view's own click and long-click callbacks.
 */
package com.garsavan.biz.uikit.ui.browseimage.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that zooms with a pinch (1x to 3x) and returns to 1x on a double tap.
 */
class PhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var zoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The factor multiplies the current zoom: 2.0 × 1.8 = 3.6, which setZoom clamps to 3.
            setZoom(zoom * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            setZoom(1f, width / 2f, height / 2f)
            return true
        }

        // Waiting for a confirmed single tap keeps the first tap of a double tap from clicking.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()

        override fun onLongPress(e: MotionEvent) {
            performLongClick()
        }
    })

    private fun setZoom(value: Float, focusX: Float, focusY: Float) {
        // The view itself is scaled through scaleX and scaleY; the drawable's matrix is left as it
        // is.
        zoom = value.coerceIn(1f, 3f)
        pivotX = focusX
        pivotY = focusY
        scaleX = zoom
        scaleY = zoom
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        // While zoomed, the pager is kept from taking the gesture.
        parent?.requestDisallowInterceptTouchEvent(zoom > 1f || event.pointerCount > 1)
        // Returning true claims the touch, so the view keeps receiving the rest of the gesture.
        return true
    }
}
