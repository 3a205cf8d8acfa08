/*
 * Shows a horizontally scrolling row of tour cities, which can end with an extra add tile. The
 * holder builds its inner adapter on the first bind. Later binds reuse that adapter: they swap in
 * new data, reset the selection and tracking state, and redraw. The adapter highlights the city
 * whose project id matches the current project. It also remembers which positions, and whether the
 * add tile, have already posted an exposure task, so each one posts at most once per dataset.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.product.R
import com.ixtanix.maiseat.product.databinding.LayoutItemTourCityAddBinding
import com.ixtanix.maiseat.product.databinding.LayoutItemTourCityBinding
import com.ixtanix.maiseat.product.databinding.LayoutItemTourCityItemBinding
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean.TourCityBean
import com.ixtanix.maiseat.product.detail.bean.ProductDetailItem
import com.ixtanix.maiseat.product.detail.util.ProductTrackUtil
import com.garsavan.basic.language.getTextByKey

@SuppressLint("NotifyDataSetChanged")
class TourCityViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @JvmField
    val binding: LayoutItemTourCityBinding = LayoutItemTourCityBinding.bind(itemView)
    /**
     * Read on every bind and handed to the adapter, so a change takes effect at the next bind.
     */
    var selectListener : ((Long) -> Unit)? = null
    @JvmField
    var cityAdapter : TourCityItemAdapter? = null

    fun bindTourCity(data: ProductDetailItem.TourCity?) {
        data?.let {
            val currentAdapter = cityAdapter
            // The first bind creates the layout manager and the adapter. Later binds reuse both,
            // so the RecyclerView keeps the same adapter instance.
            if (currentAdapter == null) {
                binding.rvTourCities.apply {
                    // 设置布局管理器为水平滚动
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    cityAdapter = TourCityItemAdapter(
                        it.tourCities, 
                        it.artistId,
                        it.hasWish,
                        it.currentProjectId,
                        selectListener,
                    ).apply {
                        adapter = this
                    }

                    // Posted rather than run directly, so it runs after this bind returns. The
                    // second argument is 0 here and 1 on rebind.
                    val addScrollRunnable = TourCityScrollRunnable(this@TourCityViewHolder,0)
                    binding.rvTourCities.post(addScrollRunnable) 
                }
            } else {
                val currentListener = selectListener
                currentAdapter.apply {
                    cities = it.tourCities
                    addId = it.artistId
                    showAddTile = it.hasWish
                    clickListener = currentListener
                    // The selection is recomputed from the new current project id; -1 highlights
                    // nothing.
                    selectedIndex = TourCityItemAdapter.findCityIndex(it.currentProjectId, it.tourCities)
                    // Clearing both trackers lets each position and the add tile post exposure
                    // again for the new data.
                    trackedPositions.clear()
                    wishTracked = false
                    // A full redraw is needed because the item count and the add tile's position
                    // can change with the new cities or flags.
                    notifyDataSetChanged()
                }
                val scrollPostRunnable = TourCityScrollRunnable(this,1)
                binding.rvTourCities.post(scrollPostRunnable)
            }
        }
    }

    /**
     * An adapter over the city list plus an optional trailing add tile. Its properties are mutable
     * so the holder can rebind it without recreating it.
     */
    class TourCityItemAdapter(
        var cities: List<TourCityBean>,
        var addId: Long,
        var showAddTile: Boolean,
        selectedKey: Long,
        @JvmField var clickListener: ((Long) -> Unit)?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        companion object {
            internal const val VIEW_TYPE_CITY = 0
            internal const val VIEW_TYPE_ADD = 1

            /**
             * Returns the first index whose projectId equals key. It returns -1 when key is zero
             * or negative, when the list is empty, or when nothing matches. For example, key 42
             * with project ids [7, 42, 42] gives 1.
             */
            fun findCityIndex(key : Long, cities: List<TourCityBean>): Int {
                if (key <= 0 || cities.isEmpty()) {
                    return -1
                }
                cities.forEachIndexed { index, value ->
                    if (value.projectId == key) {
                        return index
                    }
                }
                return -1
            }
        }

        /**
         * Computed once from the constructor key; after that, only the holder's rebind changes it.
         */
        @JvmField
        var selectedIndex = findCityIndex(selectedKey, cities)

        val trackedPositions = LinkedHashSet<Int>()

        var wishTracked = false

        /**
         * The add tile counts only when addId is positive and showAddTile is true. For example, 3
         * cities with addId 5 and showAddTile true give 4 items, with the add tile at position 3.
         */
        override fun getItemCount(): Int = cities.size + if (addId > 0 && showAddTile) 1 else 0

        override fun getItemViewType(position: Int): Int {
            // Uses the same condition as getItemCount, so only the extra last position gets the
            // add view type.
            if (addId > 0 && showAddTile && position == cities.size) {
                return VIEW_TYPE_ADD
            }
            return VIEW_TYPE_CITY
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_CITY -> {
                    val binding = LayoutItemTourCityItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    TourCityItemViewHolder(binding)
                }
                VIEW_TYPE_ADD -> {
                    val binding = LayoutItemTourCityAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    TourCityAddViewHolder(binding.root)
                }
                else -> throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is TourCityItemViewHolder -> {
                    // Only positions below cities.size reach this branch, because the add position
                    // gets the other view type.
                    val city = cities[position]
                    val isSelected = position == selectedIndex
                    holder.binding.run {
                        tvCityName.text = city.name ?: ""
                        val showDuration = city.showDuration ?: ""
                        tvDateRange.text = showDuration
                        // A null or blank msgKey, or a blank translated text, hides the status
                        // tag.
                        val statusText = city.msgKey.takeIf { !it.isNullOrBlank() }?.let { getTextByKey(it) }
                        if (statusText.isNullOrBlank()) {
                            tvStatusTag.visibility = View.GONE
                        } else {
                            tvStatusTag.visibility = View.VISIBLE
                            tvStatusTag.text = statusText
                            // Values of status other than 1, 2 and 3 fall into the else branch
                            // with the on-sale background.
                            val (bgRes, textColor) = when (city.status) {
                                1 -> R.drawable.bg_tour_city_tag_on_sale to "#F5F5F2".toColorInt()
                                2 -> R.drawable.bg_tour_city_tag_out_of_stock  to "#F5F5F2".toColorInt()
                                3 -> R.drawable.bg_tour_city_tag_on_sale to "#F5F5F2".toColorInt()
                                else -> R.drawable.bg_tour_city_tag_on_sale  to "#F5F5F2".toColorInt()
                            }
                            tvStatusTag.setBackgroundResource(bgRes)
                            tvStatusTag.setTextColor(textColor)
                        }
                        // Both styles are set on every bind because tiles are recycled; skipping
                        // either would carry over a previous city's look.
                        val contentBackgroundRes = if (isSelected) {
                            R.drawable.bg_tour_city_item_selected
                        } else {
                            R.drawable.bg_tour_city_item_normal
                        }
                        val textColor = if (isSelected) {
                            Color.WHITE
                        } else {
                            root.context.getColor(com.garsavan.resource.R.color.color_17181A)
                        }
                        tvCityName.setTextColor(textColor)
                        tvDateRange.setTextColor(textColor)
                        root.setBackgroundResource(contentBackgroundRes)
                    }
                    holder.itemView.apply {
                        // Each position posts exposure once until the holder clears
                        // trackedPositions, so scrolling back to a position does not report it
                        // again.
                        if (!trackedPositions.contains(position)) {
                            trackedPositions.add(position)
                            val spm = ProductTrackUtil.buildTrackKey("tour", "ditem", position.toString())
                            post (ShowDetailReportTask(spm, city, 0))
                        }
                    }
                    // A new listener is attached on each bind so that it captures the current city
                    // and position.
                    holder.itemView.setOnClickListener (TourCityItemClickListener(this, city, position))
                }
                is TourCityAddViewHolder -> {
                    holder.itemView.run {
                        // Follows the same once-only rule as the city tiles, with a single flag
                        // because there is at most one add tile.
                        if (!this@TourCityItemAdapter.wishTracked) {
                            this@TourCityItemAdapter.wishTracked = true
                            val spm = ProductTrackUtil.buildTrackKey("tour", "dwish", null)
                            post(TourCityScrollRunnable(spm,2))
                        }
                    }
                    holder.itemView.setOnClickListener (ProductClickHandler(this, holder, 0))
                }
            }
        }
    }

    class TourCityItemViewHolder(val binding: LayoutItemTourCityItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The add tile needs no view references, since the adapter only sets its click listener.
     */
    class TourCityAddViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
