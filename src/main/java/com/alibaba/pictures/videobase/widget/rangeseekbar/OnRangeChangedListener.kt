/*
 * Callbacks for a two-value range: a change of the left and right values, and the start and end of
 * touch tracking.
 */
package com.alibaba.pictures.videobase.widget.rangeseekbar

interface OnRangeChangedListener {
    fun onRangeChanged(leftValue: Float, rightValue: Float, isFromUser: Boolean)
    fun onStartTrackingTouch(isFromUser: Boolean)
    fun onStopTrackingTouch(isFromUser: Boolean)
}
