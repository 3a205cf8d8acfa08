/*
 * Shows ticket-history entries in a RecyclerView: onCreateViewHolder inflates a card binding
 * inside a TicketHistoryViewHolder, and onBindViewHolder fills that card from the UserPerformVO at
 * that position. The items list is public and mutable, and the adapter itself never calls a notify
 * method, so whoever changes the list must notify it.
 */
package com.garsavan.ticket.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import click.TicketHistoryItemClickListener
import com.ixtanix.maiseat.ticket.R
import com.ixtanix.maiseat.ticket.databinding.ItemTicketHistoryCardBinding
import com.garsavan.ticket.history.bean.TicketHistoryDataBean

class TicketHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = arrayListOf<TicketHistoryDataBean.UserPerformVO>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns TicketHistoryViewHolder.
        val mHolder = holder as TicketHistoryViewHolder
        val item = items[position]
        val binding = mHolder.binding
        val projectImageUrl = item.userProjectVO?.projectImageUrl
        // Placeholder poster until the project image is loaded
        binding.ivProjectImage.setImageDrawable(binding.root.resources.getDrawable(R.drawable.default_poster_grey))
        // The placeholder is reset on every bind first, so a recycled card never keeps the
        // previous item's poster when this item has no URL.
        if (!projectImageUrl.isNullOrEmpty()) {
            binding.ivProjectImage.setUrl(projectImageUrl)
        }
        binding.tvProjectName.text = item.userProjectVO?.projectName ?: ""
        // Prefer the non-empty locale name, else the venue name
        binding.tvVenueName.text =
            item.userVenueVO?.localeName?.takeIf { it.isNotEmpty() } ?: item.userVenueVO?.venueName
        binding.tvTimeTitle.text = item.timeTitle ?: ""
        // A quantity of 3 renders as "× 3".
        binding.tvTicketQuantity.text = "\u00d7 " + item.ticketQuantity
        // Each bind replaces the card's previous listener, so a recycled card reacts to its
        // current item.
        binding.root.setOnClickListener(TicketHistoryItemClickListener(mHolder, item, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTicketHistoryCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
            return TicketHistoryViewHolder(binding)

    }

}
