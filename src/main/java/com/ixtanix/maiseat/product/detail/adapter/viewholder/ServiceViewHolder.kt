/*
 * Holds the view binding of a service item, bound from the item view when the holder is created.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.view.View
import com.ixtanix.maiseat.product.databinding.LayoutItemServiceBinding

class ServiceViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val binding = LayoutItemServiceBinding.bind(itemView)
}
