/*
 * Shows one artist row as either a horizontal list of the artist's shows or a list of cities to
 * wish for, and reflects wish changes reported by HomeArtistViewModel. Construction fixes the
 * outer list's layout and starts a collector on the owner's lifecycleScope. bind replaces the
 * container content and stores artist for that collector to match against. A wish tap goes from
 * HomeArtistWishAdapter through onWishClick to the view model, and its Success state comes back
 * through the collector, which shows a toast and updates wishAdapter when the ids match.
 */
package com.ixtanix.maiseat.home.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.home.R
import com.ixtanix.maiseat.home.adapter.HomeArtistAdapter
import com.ixtanix.maiseat.home.adapter.HomeArtistShowAdapter
import com.ixtanix.maiseat.home.adapter.HomeArtistWishAdapter
import com.ixtanix.maiseat.home.bean.ArtistBean
import com.ixtanix.maiseat.home.bean.ArtistItemBean
import com.ixtanix.maiseat.home.viewmodel.ArtistWishViewState
import com.ixtanix.maiseat.home.viewmodel.HomeArtistViewModel
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.uikit.ui.widget.IMSTextView
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.garsavan.resource.maiseat.R as ResourceR

class HomeArtistViewHolder(
    itemView: View,
    private val lifecycleOwner: LifecycleOwner,
    private val artistViewModel: HomeArtistViewModel
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val VIEW_TYPE = 0

        /** Each owner's newest holder's collector; a new holder cancels the one before it. */
        private val collectors = WeakHashMap<LifecycleOwner, Job>()
    }

    val recyclerView: RecyclerView = itemView.findViewById(R.id.artist_list_recycler_view)
    private val container: FrameLayout = itemView.findViewById(R.id.artist_content_container)
    var artistAdapter: HomeArtistAdapter? = null
    var wishAdapter: HomeArtistWishAdapter? = null
    /**
     * Set by bind and read by the collector to tell whether a Success belongs to the row shown
     * now; null before the first bind.
     */
    var artist: ArtistBean? = null
    var items: List<ArtistBean>? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        // Collection is tied to lifecycleOwner, not to bind(). It starts once per holder and keeps
        // running across recycling and rebinding until a newer holder of the same owner starts its
        // own or the owner is destroyed. repeatOnLifecycle restarts it whenever the owner reaches
        // CREATED again.
        collectors[lifecycleOwner]?.cancel()
        collectors[lifecycleOwner] = lifecycleOwner.lifecycleScope.launch {
            // With CREATED the block stays active while the owner is only stopped, so Success
            // states that arrive then are still handled.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                LogUtils.a("Start collecting $lifecycleOwner ${Lifecycle.State.CREATED}...")
                artistViewModel.uiStates.collect {
                    // Only Success is acted on; every other state falls to the empty branch.
                    when (it) {
                        is ArtistWishViewState.Success -> {
                            val resource = itemView.context.resources
                            // The toast shows for every Success, even when the bound artist does
                            // not match, with its text chosen by isWished.
                            ToastUtil.showNormalToast(
                                resource.getString(
                                    if (it.isWished) ResourceR.string.home_alreadyWishedToast
                                    else ResourceR.string.home_cancelWishToast
                                )
                            )
                            // artist is a mutable property, so it can't be smart-cast and is
                            // re-read with !!. The collector runs on the main thread through
                            // lifecycleScope, as bind does, so the value can't change between the
                            // two reads.
                            if (artist != null && it.artistId == artist!!.id) {
                                wishAdapter?.updateWishState(
                                    countryId = it.targetCountryId,
                                    wished = it.isWished,
                                    isAction = true
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Shows take precedence: an artist with a non-empty itemList never gets the wish list, and one
     * with both lists null or empty leaves the container empty. Old content is removed first, so a
     * recycled holder never stacks views.
     */
    fun bind(artist: ArtistBean) {
        this.artist = artist
        container.removeAllViews()
        if (!artist.itemList.isNullOrEmpty()) {
            // A single show gets no padding; two or more get R.dimen.dp_16 on the left and
            // R.dimen.dp_4 on the right.
            val singleItem = artist.itemList!!.size == 1
            val artistShowRecyclerView = RecyclerView(itemView.context).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                clipToPadding = false
                if (singleItem) {
                    setPadding(0, 0, 0, 0)
                } else {
                    setPadding(
                        context.resources.getDimensionPixelSize(R.dimen.dp_16),
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.dp_4),
                        0
                    )
                }
                adapter = HomeArtistShowAdapter(artist, artist.itemList!!)
            }
            container.addView(artistShowRecyclerView)
        } else if (!artist.cityWishList.isNullOrEmpty()) {
            val wishLayout = LayoutInflater.from(itemView.context).inflate(
                R.layout.layout_home_artist_wish_container,
                container,
                false
            )
            wishLayout.findViewById<IMSTextView>(R.id.tv_wish_label).text =
                getTextByResId(ResourceR.string.home_makeWish)
            val wishRecyclerView = wishLayout.findViewById<RecyclerView>(R.id.wish_list_recycler_view)
            wishRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // toMutableList gives the adapter its own list, so that list can change without
            // altering artist.cityWishList.
            wishAdapter = HomeArtistWishAdapter(artist.id, artist.cityWishList!!.toMutableList(), ::onWishClick)
            wishRecyclerView.adapter = wishAdapter
            container.addView(wishLayout)
        }
    }

    /**
     * Only forwards the tap; the visible result comes back later through the uiStates collector
     * started in init.
     */
    private fun onWishClick(artistId: Long, targetCountryId: Long, isWished: Boolean) {
        artistViewModel.updateWishState(artistId, targetCountryId, isWished)
    }
}
