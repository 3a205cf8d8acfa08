/*
 * Holds the recommend title row and only looks up its count text view; filling the text is left to
 * whoever binds this holder.
 */
package com.ixtanix.maiseat.home.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.home.R
import com.garsavan.uikit.ui.widget.IMSTextView

class HomeRecommendTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val recommendTitleCount: IMSTextView = itemView.findViewById(R.id.recommend_title_count)
}
