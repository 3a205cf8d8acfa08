/*
 * Binds one artist's shows into cards with a poster, city and category tags, the name, time and
 * venue, and either a ticket button or a countdown button. The card size depends on whether the
 * list held exactly one item: that is fixed when the adapter is built and handed to each holder.
 * Every bind reports an exposure with the artist id, show id and status, and the same map goes to
 * the click listener. For status 3 with a sale start later than server time, the countdown button
 * shows first and swaps to the normal button when it finishes. Otherwise any countdown state on
 * the reused holder is reset.
 */
package com.ixtanix.maiseat.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import home.click.ClickActionListener
import com.alibaba.pictures.moimage.MoImageView
import com.ixtanix.maiseat.home.R
import com.ixtanix.maiseat.home.bean.ArtistBean
import com.ixtanix.maiseat.home.bean.ArtistItemBean
import com.ixtanix.maiseat.home.util.HomeTrackUtil
import com.ixtanix.maiseat.home.util.HomeUtil
import com.ixtanix.maiseat.home.widget.GrabTicketButton
import com.ixtanix.maiseat.home.widget.GrabTicketCountdownButton
import com.garsavan.common.manager.ServerTimeManager
import com.garsavan.tracker.TrackerReportManager
import com.garsavan.uikit.ui.widget.IMSTextView

class HomeArtistShowAdapter(
    private val artist: ArtistBean,
    private val items: List<ArtistItemBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Computed once from the size of the list passed in, not re-read on later binds.
     */
    private val singleItem = items.size == 1

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_home_artist_show_item, parent, false)
        return ShowViewHolder(view, singleItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ShowViewHolder
        val item = items[position]
        val ditemParams = mapOf(
            "spm" to HomeTrackUtil.buildDitemTrack("artistshow", position.toString()),
            "artist_id" to artist.id,
            "show_id" to item.id,
            "type" to item.status
        )
        TrackerReportManager.reportExposure("home", "/maiapp.home.artistshow_ditem", ditemParams)
        // If the parent gives non-margin layout params, the cast yields null and the sizing below
        // is skipped.
        val layoutParams = vh.itemView.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            val resources = vh.itemView.context.resources
            // Sizes are dp converted to px. At density 3, a single card fills the width with 48 px
            // side margins, and otherwise each card is 960 px wide with a 36 px end margin as the
            // gap.
            if (vh.single) {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                val margin = (16 * resources.displayMetrics.density).toInt()
                it.marginStart = margin
                it.marginEnd = margin
            } else {
                it.width = (320 * resources.displayMetrics.density).toInt()
                it.marginStart = 0
                it.marginEnd = (12 * resources.displayMetrics.density).toInt()
            }
            vh.itemView.layoutParams = it
        }
        vh.poster.setUrl(item.posterVertical)

        // Both tags are explicitly set back to visible or GONE on every bind, because a reused
        // holder may still carry the previous show's visibility. GONE also removes the tag's
        // space.
        if (item.cityName.isNullOrEmpty()) {
            vh.cityTag.visibility = View.GONE
        } else {
            vh.cityTag.text = item.cityName
            vh.cityTag.visibility = View.VISIBLE
        }

        if (item.cateName.isNullOrEmpty()) {
            vh.typeTag.visibility = View.GONE
        } else {
            vh.typeTag.text = item.cateName
            vh.typeTag.visibility = View.VISIBLE
        }

        vh.nameView.text = item.name.toString()
        vh.timeView.text = item.showTime
        vh.venueView.text = item.venueName
        // The countdown runs only for status 3 with a positive sale timestamp still ahead of
        // server time. A sale start already passed, or 0, shows the plain button.
        val shouldStartCountdown = item.status == 3 && item.saleStartTimestamp > 0 &&
                item.saleStartTimestamp > ServerTimeManager.getServerTimeMillis()
        if (shouldStartCountdown) {
            vh.button.visibility = View.GONE
            vh.countdownButton.visibility = View.VISIBLE
            // When the countdown finishes, the card switches to the same button state that the
            // else branch sets directly: a status label, disabled when the item is in lack status.
            vh.countdownButton.startCountdown(item.saleStartTimestamp) {
                vh.countdownButton.visibility = View.GONE
                vh.button.visibility = View.VISIBLE
                vh.button.setText(HomeUtil.getActionLabel(vh.itemView.resources, item.status))
                vh.button.setButtonEnabled(!item.isLackStatus())
            }
        } else {
            // A reused holder may still be counting down for an earlier show, so its flags, target
            // time and helper are cleared before the plain button is shown.
            vh.countdownButton.active = false
            vh.countdownButton.targetTime = 0L
            vh.countdownButton.countdownHelper?.stop()
            vh.countdownButton.countdownHelper = null
            vh.countdownButton.visibility = View.GONE
            vh.button.visibility = View.VISIBLE
            vh.button.setText(HomeUtil.getActionLabel(vh.itemView.resources, item.status))
            vh.button.setButtonEnabled(!item.isLackStatus())
        }
        // The click listener gets the same tracking map as the exposure, plus the item and 4.
        vh.itemView.setOnClickListener(ClickActionListener(ditemParams, item, 4))
    }

    class ShowViewHolder(itemView: View, val single: Boolean) : RecyclerView.ViewHolder(itemView) {

        val poster: MoImageView = itemView.findViewById(R.id.artist_show_poster)
        val cityTag: IMSTextView = itemView.findViewById(R.id.artist_city_tag)
        val typeTag: IMSTextView = itemView.findViewById(R.id.artist_show_type_tag)
        val nameView: TextView = itemView.findViewById(R.id.artist_show_name)
        val timeView: TextView = itemView.findViewById(R.id.artist_show_time)
        val venueView: TextView = itemView.findViewById(R.id.artist_show_venue)
        val button: GrabTicketButton = itemView.findViewById(R.id.artist_show_button)
        val countdownButton: GrabTicketCountdownButton = itemView.findViewById(R.id.artist_show_countdown_button)
    }
}
