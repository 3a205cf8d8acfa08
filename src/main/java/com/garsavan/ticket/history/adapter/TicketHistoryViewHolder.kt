/*
 * Holds the inflated card binding so the adapter can reach its views when binding, and defines a
 * view-type constant of 0.
 */
package com.garsavan.ticket.history.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.ticket.databinding.ItemTicketHistoryCardBinding

class TicketHistoryViewHolder(val binding: ItemTicketHistoryCardBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_TYPE = 0
    }
}
