package com.ixtanix.maiseat.home.adapter

import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.ixtanix.maiseat.home.bean.BannerBean
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.ixtanix.maiseat.product.detail.adapter.viewholder.ArtistViewHolder
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.nav.toNativePage
import com.garsavan.tracker.TrackerReportManager

/**
 * Each listener keeps what it needs in constructor fields instead of capturing it in a lambda.
 */
sealed class HomeItemClickListener : View.OnClickListener {
    class BannerItem(
        private val spm: String?,
        private val extraKey: String,
        private val extraValue: Long,
        private val adapter: HomeBannerViewPagerAdapter,
        private val banner: BannerBean
    ) : HomeItemClickListener() {
        override fun onClick(v: View) {
            // If extraKey is "spm", mapOf keeps the later entry, so extraValue replaces the spm
            // value.
            val params = mapOf("spm" to spm, extraKey to extraValue)
            // The click is reported before any navigation, for project and non-project banners
            // alike.
            TrackerReportManager.reportClick("home", "/maiapp.home.bigcard_ditem", params)
            if (banner.isProject) {
                // Project banners open the product detail page
                NavigatorProxy.getNavHandler(null).toNativePage("productDetail", null)
                    .withBundle(bundleOf("projectId" to banner.id)).toPage(null)
            } else {
                val schemaMobile = banner.schemaMobile
                // A non-project banner without schemaMobile is still reported but opens nothing.
                if (schemaMobile != null) {
                    ImsRouter.dispatchRoute(Uri.parse(schemaMobile), null)
                }
            }
        }
    }

    class SingleArtistItem(
        private val fragment: ProductDetailFragment?,
        private val holder: RecyclerView.ViewHolder,
        private val artist: ProductDetailDataBean.ArtistBean,
        private val expoId: String,
        private val showId: Long
    ) : HomeItemClickListener() {
        override fun onClick(v: View) {
            // Tracking is only reported when shown inside the product detail page
            if (fragment != null) {
                // Every tracking value is sent as a string, so the numeric ids are converted
                // first.
                val params = mapOf("spm" to expoId, "show_id" to showId.toString(), "artist_id" to artist.artistId.toString())
                TrackerReportManager.reportClick("showdetail", "/maiapp.showdetail.artist_ditem", params)
            }
            // The holder must be a SingleArtistViewHolder, or this cast throws ClassCastException;
            // it is used only to get a context.
            val context = (holder as ArtistViewHolder.SingleArtistViewHolder).binding.root.context
            ArtistViewHolder.openArtistDetail(context, artist.artistId)
        }
    }

    class MultipleArtistItem(
        private val fragment: ProductDetailFragment?,
        private val holder: RecyclerView.ViewHolder,
        private val artist: ProductDetailDataBean.ArtistBean,
        private val expoId: String,
        private val showId: Long
    ) : HomeItemClickListener() {
        override fun onClick(v: View) {
            // Tracking is only reported when shown inside the product detail page
            if (fragment != null) {
                val params = mapOf("spm" to expoId, "show_id" to showId.toString(), "artist_id" to artist.artistId.toString())
                // This uses a different control name from SingleArtistItem, so the two clicks are
                // tracked separately.
                TrackerReportManager.reportClick("showdetail", "artist", params)
            }
            // The holder must be a MultipleArtistViewHolder, or this cast throws
            // ClassCastException.
            val context = (holder as ArtistViewHolder.MultipleArtistViewHolder).binding.root.context
            ArtistViewHolder.openArtistDetail(context, artist.artistId)
        }
    }
}
