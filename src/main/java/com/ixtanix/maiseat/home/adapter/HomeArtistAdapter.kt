/*
 * Binds a list of ArtistBean into rows showing an avatar, a name and a selection arrow, and
 * reports an exposure event each time a row is fully bound. The adapter keeps a public
 * selectedPosition. A full bind shows the selection at once, while a partial bind carrying
 * "payload_selection_state" re-checks it with a width animation. Each ArtistViewHolder remembers
 * its last selection and its running width animator, so only a real change animates, and recycling
 * clears both.
 */
package com.ixtanix.maiseat.home.adapter

import animation.AnimationUpdateListener
import app.lazy.AppObjectFactory
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.garsavan.basic.utils.blankj.SizeUtils
import com.alibaba.pictures.moimage.MoImageView
import com.ixtanix.maiseat.home.R
import com.ixtanix.maiseat.home.bean.ArtistBean
import com.ixtanix.maiseat.home.util.HomeTrackUtil
import com.garsavan.tracker.TrackerReportManager

class HomeArtistAdapter(
    private val items: List<ArtistBean>,
    val onArtistClick: (ArtistBean, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the RecyclerView while the adapter is attached and is null otherwise. Outside code can
     * read it, but only attach and detach write it.
     */
    var recyclerView: RecyclerView? = null
        private set
    /** 当前选中的歌手索引 */
    var selectedPosition: Int = 0

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_home_artist_item, parent, false)
        return ArtistViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ArtistViewHolder
        val item = items[position]
        // A full bind runs again for a reused or refreshed row, so this exposure can be reported
        // several times for the same position. Payload-only binds skip it.
        TrackerReportManager.reportExposure("home", "/maiapp.home.artist_ditem", mapOf("spm" to HomeTrackUtil.buildDitemTrack("artist", position.toString()),
            "artist_id" to item.id))
        val selected = position == selectedPosition
        vh.avatar.setUrl(item.avatar)
        vh.nameView.text = item.name
        // animate is false because a full bind may be showing a different artist in a reused
        // holder, where a width tween from the old row would be wrong.
        vh.updateSelection(selected, animate = false)
        // A new listener is built on every bind from the holder, the item and this adapter, so it
        // always refers to the item currently shown.
        vh.itemView.setOnClickListener(MultiClickListener(vh, item, this, 0))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val vh = holder as ArtistViewHolder
        // Only the selection payload is handled here. Any other payload list, including an empty
        // one, goes to super, which falls back to the full bind.
        if (payloads.contains("payload_selection_state")) {
            vh.updateSelection(position == selectedPosition, animate = true)
        } else {
            super.onBindViewHolder(vh, position, payloads)
        }
    }

    /**
     * Cancelling the animator stops a running tween from resizing a holder that is about to show
     * another artist. Clearing lastSelected makes the next updateSelection treat the holder as
     * having no previous state, so it will not animate.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val vh = holder as ArtistViewHolder
        vh.widthAnimator?.cancel()
        vh.widthAnimator = null
        vh.lastSelected = null
    }

    companion object {
        private const val ANIMATION_DURATION = 260L
    }

    class ArtistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val avatarContainer: FrameLayout = itemView.findViewById(R.id.artist_avatar_container)
        val avatar: MoImageView = itemView.findViewById(R.id.artist_avatar)
        val nameView: TextView = itemView.findViewById(R.id.artist_name)
        val arrowView: ImageView = itemView.findViewById(R.id.artist_selected_arrow)

        /**
         * Both widths are fetched lazily, once per holder, and cast to Int. A non-Int result fails
         * with a ClassCastException on first use.
         */
        private val collapsedWidth: Int by lazy { AppObjectFactory(21)() as Int }
        private val expandedWidth: Int by lazy { AppObjectFactory(22)() as Int }
        var widthAnimator: ValueAnimator? = null
        var lastSelected: Boolean? = null

        /**
         * The arrow switches at once, and only the container width may animate. Animation needs
         * animate to be true and a known previous state that differs: lastSelected false, selected
         * true and animate true tweens toward expandedWidth, while lastSelected null jumps
         * straight to the target.
         */
        fun updateSelection(selected: Boolean, animate: Boolean) {
            arrowView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            val targetWidth = if (selected) expandedWidth else collapsedWidth
            val shouldAnimate = animate && lastSelected != null && lastSelected != selected
            val layoutParams = avatarContainer.layoutParams
            // An explicit pixel width in the layout params wins, then the measured width, then
            // collapsedWidth. WRAP_CONTENT and MATCH_PARENT are negative, so they fall through to
            // the measured width.
            val currentWidth = when {
                layoutParams.width > 0 -> layoutParams.width
                avatarContainer.width > 0 -> avatarContainer.width
                else -> collapsedWidth
            }
            // When the width already matches the target, no animator is touched. The layout params
            // are only written if they still hold a different value, such as a wrap size.
            if (currentWidth == targetWidth) {
                if (layoutParams.width != targetWidth) {
                    layoutParams.width = targetWidth
                    avatarContainer.layoutParams = layoutParams
                }
            } else {
                // Any running tween is cancelled before a jump or a new tween, so two animators
                // never set the width at the same time.
                widthAnimator?.cancel()
                if (!shouldAnimate) {
                    layoutParams.width = targetWidth
                    avatarContainer.layoutParams = layoutParams
                } else {
                    // The tween starts from currentWidth, which can be a mid-animation value, and
                    // runs for 260 ms. Its update listener is built from this holder with 1.
                    widthAnimator = ValueAnimator.ofInt(currentWidth, targetWidth).apply {
                        duration = ANIMATION_DURATION
                        interpolator = FastOutSlowInInterpolator()
                        addUpdateListener(AnimationUpdateListener(this@ArtistViewHolder, 1))
                        start()
                    }
                }
            }
            // The state is recorded even when nothing animated, so the next payload bind can tell
            // whether the selection really changed.
            lastSelected = selected
        }

    }

}
