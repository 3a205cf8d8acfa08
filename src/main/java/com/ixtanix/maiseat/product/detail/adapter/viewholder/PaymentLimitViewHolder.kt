package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.view.View
import com.ixtanix.maiseat.product.databinding.LayoutItemPaymentLimitBinding

/**
 * Holds the payment-limit section binding: a title, the activity-type tag and the container the
 * adapter fills with one card per activity.
 */
class PaymentLimitViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val binding = LayoutItemPaymentLimitBinding.bind(itemView)
}
