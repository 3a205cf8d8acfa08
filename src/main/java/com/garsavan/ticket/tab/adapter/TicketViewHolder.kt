/*
 * Holds one ticket card's binding and uses its root as the item view, so the adapter can reach the
 * card's child views.
 */
package com.garsavan.ticket.tab.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.ticket.databinding.ItemTicketCardBinding

/**
 * 票夹列表 ViewHolder
 */
class TicketViewHolder(
    val binding: ItemTicketCardBinding,
) : RecyclerView.ViewHolder(binding.root) {
    
    companion object {
        const val DEFAULT_TYPE = 0
    }
}
