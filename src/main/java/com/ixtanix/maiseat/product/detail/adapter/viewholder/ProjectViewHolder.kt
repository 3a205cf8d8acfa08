/*
 * Holds the views and timing state for a project item whose "main seller" overlay label changes
 * width with an animation. Calls carry an adapter position and return early unless it matches
 * boundPosition, so work queued for a recycled holder is dropped. updateOverlay picks one of three
 * paths: in mainSellerMode it clears pending tasks and the listener; while minWidth is 0 it
 * reposts itself through an exposure runnable; otherwise it registers one ProjectVisibilityCheck
 * in the shared ProductDetailOverlayState.listeners and posts a 2000 ms task. Every runnable is
 * posted on tvProjectTitle, so removal must use that same view and runnable instance.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.LinearInterpolator
import com.alibaba.pictures.cornerstone.util.DisplayHepler
import com.alibaba.pictures.moimage.MoImageView
import com.ixtanix.maiseat.product.databinding.LayoutItemProjectBinding
import com.ixtanix.maiseat.product.detail.ProductDetailOverlayState
import kotlin.math.ceil

class ProjectViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @JvmField
    val binding = LayoutItemProjectBinding.bind(itemView)
    @JvmField
    val cornerRadius = DisplayHepler.dp2px(25f).toInt()
    @JvmField
    var expandAnimator: android.animation.ValueAnimator? = null
    @JvmField
    var shrinkAnimator: android.animation.ValueAnimator? = null
    @JvmField
    var animating = false
    @JvmField
    var mainSellerMode = false
    @JvmField
    var minWidth = 0
    @JvmField
    var lastBoundId = -1L
    @JvmField
    var unusedFlag = false
    @JvmField
    var boundPosition = 0
    @JvmField
    var measured = false
    @JvmField
    var showTask: ProjectDelayedRunnable? = null
    @JvmField
    var staleShowTask: ProjectDelayedRunnable? = null
    @JvmField
    var delayedTask: ProjectExposureRunnable? = null
    @JvmField
    var immediateTask: ProjectExposureRunnable? = null
    /**
     * The exact instance added to the shared listener list is kept so unregisterListener can
     * remove it.
     */
    @JvmField
    var overlayListener: ProjectVisibilityCheck? = null
    fun isBoundTo(position: Int) = boundPosition == position

    fun scheduleShow(
        position: Int,
        visible: Boolean,
    ) {
        if (!isBoundTo(position)) return
        // Both old tasks are removed before a new one is posted, so at most one show task stays
        // queued.
        showTask?.let { binding.tvProjectTitle.removeCallbacks(it) }
        staleShowTask?.let { binding.tvProjectTitle.removeCallbacks(it) }
        showTask = null
        staleShowTask = null
        // Cancelling marks the animator's listener as canceled, so its onFinished callback is
        // skipped.
        expandAnimator?.cancel()
        shrinkAnimator?.cancel()
        val delay = 0L
        showTask = ProjectDelayedRunnable(this, position, visible, 0)
        binding.tvProjectTitle.postDelayed(showTask, delay)
    }

    fun cancelDelayedTask() {
        delayedTask?.let { binding.tvProjectTitle.removeCallbacks(it) }
        delayedTask = null
    }

    fun unregisterListener() {
        overlayListener?.let { ProductDetailOverlayState.listeners.remove(it) }
        overlayListener = null
    }

    fun updateOverlay(position: Int) {
        if (!isBoundTo(position)) return
        if (mainSellerMode) {
            immediateTask?.let { binding.tvProjectTitle.removeCallbacks(it) }
            immediateTask = null
            cancelDelayedTask()
            unregisterListener()
            return
        }
        // Overlay width not measured yet: retry on the next frame
        if (minWidth <= 0) {
            // The previous retry is removed first so repeated calls keep only one pending retry.
            immediateTask?.let { binding.tvProjectTitle.removeCallbacks(it) }
            immediateTask = ProjectExposureRunnable(this, position, 0)
            binding.tvProjectTitle.post(immediateTask)
            return
        }
        // Registering only while the field is null keeps one entry per holder in the shared list
        // until unregisterListener clears it.
        if (overlayListener == null) {
            overlayListener = ProjectVisibilityCheck(this, position)
            ProductDetailOverlayState.listeners.add(overlayListener!!)
        }
        // Each call restarts the 2000 ms wait instead of queueing another task.
        cancelDelayedTask()
        delayedTask = ProjectExposureRunnable(this, position, 1)
        binding.tvProjectTitle.postDelayed(delayedTask, 2000L)
    }

    fun measureTitleWidth() {
        binding.llMainSellerOverlay.visibility = View.VISIBLE
        binding.tvMainSellerOverlay.text =
            itemView.context.getString(com.garsavan.resource.maiseat.R.string.common_mainSeller)
        val bgParams = binding.flMainSellerTextBg.layoutParams
        // The background is reset to width 0 so a later width animation starts from a collapsed
        // label.
        bgParams.width = 0
        binding.flMainSellerTextBg.layoutParams = bgParams
        binding.flMainSellerTextBg.requestLayout()
        val width =
            ceil(binding.tvMainSellerOverlay.paint.measureText(binding.tvMainSellerOverlay.text?.toString().orEmpty())).toInt() +
                    binding.tvMainSellerOverlay.paddingStart + binding.tvMainSellerOverlay.paddingEnd
        // Example: text measuring 41.2 px with 8 px padding on each side gives 42 + 16 = 58; empty
        // text with no padding still gives 1.
        minWidth = width.coerceAtLeast(1)
    }

    fun animateOverlayWidth(
        start: Int,
        end: Int,
        onFinished: () -> Unit,
    ) {
        // When start equals end no animator is created and onFinished runs at once, during this
        // call.
        if (start == end) {
            onFinished()
            return
        }
        val anim = android.animation.ValueAnimator.ofInt(start, end)
        anim.duration = 500L
        anim.interpolator = LinearInterpolator()
        anim.addListener(
            object : AnimatorListenerAdapter() {
                // Each call makes a new listener, so this flag only covers its own animator.
                private var canceled = false

                override fun onAnimationStart(animation: android.animation.Animator) {
                    animating = true
                }

                // Android also calls this after a cancel; onFinished runs only when not canceled.
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    animating = false
                    if (!canceled) onFinished()
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                    canceled = true
                    animating = false
                }
            },
        )
        anim.addUpdateListener(ProjectWidthUpdateListener(this))
        // The direction picks the field, for example 0 to 58 is stored as expandAnimator and 58 to
        // 0 as shrinkAnimator.
        if (end > start) expandAnimator = anim else shrinkAnimator = anim
        anim.start()
    }

    /**
     * Shows the poster placeholder and returns true when loading fails; hides it and returns false
     * when loading succeeds.
     */
    class PosterListener(
        val holder: ProjectViewHolder,
    ) : MoImageView.SimpleRequestListener {
        override fun onFail(e: Exception?): Boolean {
            holder.binding.ivPosterPlaceholder.visibility = View.VISIBLE
            return true
        }

        override fun onSuccess(
            value: Int,
            text: String?,
            extra: Int,
            data: Any?,
        ): Boolean {
            holder.binding.ivPosterPlaceholder.visibility = View.GONE
            return false
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
