package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.view.View
import com.ixtanix.maiseat.product.databinding.LayoutItemPrivilegeCodeBinding

/**
 * Holds the privilege-code section binding: a title and the container the adapter fills with one
 * card per privilege.
 */
class PrivilegeCodeViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val binding = LayoutItemPrivilegeCodeBinding.bind(itemView)
}
