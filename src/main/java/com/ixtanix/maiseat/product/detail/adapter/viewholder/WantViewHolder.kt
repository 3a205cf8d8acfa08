/*
 * Wraps the want item's binding and switches its button between the wanted and not-wanted looks.
 * The click callback and the wanted flag are public fields that are set from outside.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.graphics.Color
import android.view.View
import com.ixtanix.maiseat.product.R
import com.ixtanix.maiseat.product.databinding.LayoutItemWantBinding

class WantViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val binding: LayoutItemWantBinding = LayoutItemWantBinding.bind(itemView)
    var wanted = false
    @JvmField
    var clickListener : ((Boolean) -> Unit)? = null

    companion object {
        const val defaultType = 0
    }

    /**
     * 根据 [wanted] 切换想看按钮的文字和图标
     * */
    fun updateWantState(wanted : Boolean) {
        // Only the label and icon differ between the two states; the text color and button
        // background are the same either way. The parameter shadows the wanted field, which this
        // method does not update.
        if (wanted) {
            binding.run {
                tvWantButtonText.setText(com.garsavan.resource.maiseat.R.string.shows_wantSeed)
                tvWantButtonText.setTextColor(Color.WHITE)
                btnWant.setBackgroundResource(R.drawable.bg_product_detail_btn_small_dark)
                ivWantState.setImageResource(R.drawable.ic_want_viewed)
            }
        } else {
            binding.run {
                tvWantButtonText.setText(com.garsavan.resource.maiseat.R.string.shows_wantSee)
                tvWantButtonText.setTextColor(Color.WHITE)
                btnWant.setBackgroundResource(R.drawable.bg_product_detail_btn_small_dark)
                ivWantState.setImageResource(R.drawable.ic_want_view_white)
            }
        }
    }
}
