/*
 * Defines an animator listener that overrides only the callback for an animation's end.
 */
package com.ixtanix.maiseat.product.detail.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class CollapseAnimatorEndListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
    }
}
