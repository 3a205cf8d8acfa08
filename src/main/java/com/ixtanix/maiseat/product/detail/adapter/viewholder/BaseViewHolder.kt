/*
 * A common RecyclerView holder base whose nullable fragment field is exposed to Java as a plain
 * field through @JvmField.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixtanix.maiseat.product.detail.ProductDetailFragment

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    var fragment: ProductDetailFragment? = null
}
