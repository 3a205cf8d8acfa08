/*
 * Shows the user's performance tickets in a RecyclerView, one card per item. replaceItems swaps
 * the whole backing list and redraws everything. onBindViewHolder fills each card from its item:
 * it resets the poster to a grey default before loading any URL, and it attaches a click listener
 * built from the holder, the item and the code 1.
 */
package com.garsavan.ticket.tab.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.ticket.R
import com.ixtanix.maiseat.ticket.databinding.ItemTicketCardBinding
import com.garsavan.ticket.tab.bean.TicketDataBean
import click.TicketHistoryItemClickListener

/**
 * 票夹列表 Adapter
 */
class TicketAdapter : RecyclerView.Adapter<TicketViewHolder>() {
    
    val items = ArrayList<TicketDataBean.UserPerformVO>()
    
    /**
     * 更新数据
     */
    fun replaceItems(newItems: List<TicketDataBean.UserPerformVO>?) {
        items.clear()
        // A null list leaves the adapter empty rather than failing.
        newItems?.let { items.addAll(it) }
        notifyDataSetChanged()
    }
    
    override fun getItemCount(): Int = items.size
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val binding = ItemTicketCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TicketViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        val item = items[position]
        val userProjectVO = item.userProjectVO

        with(holder.binding) {
            // 先显示默认海报，有海报地址时再加载
            ivProjectImage.setImageDrawable(holder.itemView.resources.getDrawable(R.drawable.default_poster_grey))
            holder.setupItemView(userProjectVO?.horizontalPosterUrl)

            tvTimeTitle.text = item.time
            tvDate.text = item.date
            tvTicketQuantity.text = "${item.ticketQuantity}× "
            tvProjectName.text = item.userProjectVO?.projectName ?: ""
            // An empty locale name falls back to venueName, so with no venue data at all the view
            // gets null.
            tvVenueName.text = item.userVenueVO?.localeName?.takeIf { it.length > 0 }
                ?: item.userVenueVO?.venueName

            root.setOnClickListener(TicketHistoryItemClickListener(holder, item, 1))
        }
    }

    private fun TicketViewHolder.setupItemView(imageUrl: String?) = with(binding) {
        // Null or empty URLs skip loading, so the default poster set during binding stays visible.
        imageUrl?.takeIf { it.isNotEmpty() }?.let {
            ivProjectImage.setUrl(it)
        }
    }
}
