/*
 * Holds the venue item's view binding and a mutable selected flag; it attaches no listeners
 * itself.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.view.View
import com.ixtanix.maiseat.product.databinding.LayoutItemVenueBinding

class VenueViewHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {
        const val defaultType = 0
    }

    val binding: LayoutItemVenueBinding = LayoutItemVenueBinding.bind(itemView)
    var selected = false
}
