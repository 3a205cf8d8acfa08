/*
 * Defers the poster load until the card has been laid out. A one-shot layout listener sizes the
 * card from the captured width and only then hands the URL to the main poster, so the image
 * request sees the final target size.
 */
package com.ixtanix.maiseat.home.ui.viewholder

import android.view.View

import com.alibaba.pictures.cornerstone.proxy.LogProxy

internal class PosterLayoutListener(
    private val holder: HomeRecommendViewHolder,
    private val requestToken: Int,
    private val layoutToken: Int,
    private val cardWidth: Int,
    private val itemId: Long?,
    private val posterUrl: String?
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so later layout passes never rerun it, even when it exits early below.
        v.removeOnLayoutChangeListener(this)
        if (!holder.isCurrentRequest(requestToken)) return

        // When layout is not applied, this listener does not load the poster.
        val applied = holder.applyCardLayout(layoutToken, cardWidth, itemId)
        if (applied) {
            LogProxy.d(
                "HomeRecommendBlur",
                "poster_start_load_after_layout itemId=$itemId url=$posterUrl cardWidthPx=$cardWidth target=${holder.mainPoster.width}x${holder.mainPoster.height}"
            )
            holder.mainPoster.setUrl(posterUrl)
        }
    }
}
