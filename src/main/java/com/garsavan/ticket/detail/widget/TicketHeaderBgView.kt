/*
 * Provides the top background of the ticket detail page by inflating view_ticket_header_bg into
 * this frame. loadPosterImage starts a load whose PosterImageRequestListener keeps a reference to
 * this view, so a successful Bitmap result ends up blurred in binding.ivBottomPoster.
 */
package com.garsavan.ticket.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.alibaba.pictures.moimage.MoImageLoader
import com.ixtanix.maiseat.ticket.R
import com.ixtanix.maiseat.ticket.databinding.ViewTicketHeaderBgBinding

/**
 * 门票详情页顶部背景视图
 */
class TicketHeaderBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * Public so that PosterImageRequestListener can write the blurred drawable into
     * ivBottomPoster.
     */
    val binding = ViewTicketHeaderBgBinding.bind(View.inflate(context, R.layout.view_ticket_header_bg, this))

    /**
     * Loads the poster; PosterImageRequestListener blurs it into ivBottomPoster.
     */
    fun loadPosterImage(url: String) {
        // Each call builds a new loader and a new listener bound to this view.
        MoImageLoader(context).apply {
            simpleRequestListener = PosterImageRequestListener(this@TicketHeaderBgView)
            load(url, -1, -1, null)
            into(binding.ivBottomPoster)
        }
    }
}
