/*
 * On each animation frame, sets the holder's main-seller text background width to the animator's
 * integer value, clamped to at least zero, and requests a layout.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.animation.ValueAnimator

class ProjectWidthUpdateListener(private val holder: ProjectViewHolder) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedWidth = (animation.animatedValue as Int).coerceAtLeast(0)
        holder.binding.flMainSellerTextBg.layoutParams = holder.binding.flMainSellerTextBg.layoutParams.also {
            it.width = animatedWidth
        }
        holder.binding.flMainSellerTextBg.requestLayout()
    }
}
