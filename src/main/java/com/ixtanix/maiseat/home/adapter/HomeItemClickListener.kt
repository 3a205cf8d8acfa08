/*
 * Click handlers for banner and artist list items, each built with the data it needs so onClick
 * does no lookup. Each handler first reports a click through TrackerReportManager when its
 * condition holds, then navigates. Banners open a native product page or dispatch their mobile
 * schema URI. Both artist handlers share openArtistDetail to open the Flutter artist page. The two
 * artist handlers differ only in the tracking path they report.
 */
package com.ixtanix.maiseat.home.adapter

import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.ixtanix.maiseat.home.bean.BannerBean
import androidx.fragment.app.Fragment
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.nav.toFlutterPage
import com.garsavan.basic.nav.toNativePage
import com.garsavan.tracker.TrackerReportManager

sealed class HomeItemClickListener : View.OnClickListener {
    /**
     * Opens the artist's Flutter detail page (artistId as a string) from the holder's context;
     * a navigation exception is printed and swallowed.
     */
    protected fun openArtistDetail(holder: RecyclerView.ViewHolder, artistId: Long) {
        try {
            NavigatorProxy.getNavHandler(holder.itemView.context).toFlutterPage("artistDetail", null)
                .withBundle(bundleOf("artistId" to artistId.toString()))
                .toPage(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Carries the tracking spm plus one caller-named extra key and value, so each use can add a
     * different field to the report params.
     */
    class BannerItem(
        private val spm: String?,
        private val extraKey: String,
        private val extraValue: Long,
        private val adapter: HomeBannerViewPagerAdapter,
        private val banner: BannerBean
    ) : HomeItemClickListener() {
        override fun onClick(v: View) {
            // The map may hold a null spm, and extraValue goes in as a Long, while the artist
            // handlers send every value as a string.
            val params = mapOf("spm" to spm, extraKey to extraValue)
            TrackerReportManager.reportClick("home", "/maiapp.home.bigcard_ditem", params)
            // TYPE_PROJECT opens the native page keyed by the banner id; any other type, ads
            // included, goes through the schema route.
            if (banner.isProject) {
                // Project banners open the product detail page
                NavigatorProxy.getNavHandler(null).toNativePage("productDetail", null)
                    .withBundle(bundleOf("projectId" to banner.id)).toPage(null)
            } else {
                val schemaMobile = banner.schemaMobile
                // A banner with no schemaMobile is still tracked but opens nothing.
                if (schemaMobile != null) {
                    ImsRouter.dispatchRoute(Uri.parse(schemaMobile), null)
                }
            }
        }
    }

    class SingleArtistItem(
        private val fragment: Fragment?,
        private val holder: RecyclerView.ViewHolder,
        private val artist: ProductDetailDataBean.ArtistBean,
        private val expoId: String,
        private val showId: Long
    ) : HomeItemClickListener() {
        override fun onClick(v: View) {
            // Tracking is only reported when shown inside the product detail page
            if (fragment != null) {
                val params = mapOf("spm" to expoId, "show_id" to showId.toString(), "artist_id" to artist.artistId.toString())
                TrackerReportManager.reportClick("showdetail", "/maiapp.showdetail.artist_ditem", params)
            }
            openArtistDetail(holder, artist.artistId)
        }
    }

    /**
     * Same flow as SingleArtistItem, except that the reported path is "artist".
     */
    class MultipleArtistItem(
        private val fragment: Fragment?,
        private val holder: RecyclerView.ViewHolder,
        private val artist: ProductDetailDataBean.ArtistBean,
        private val expoId: String,
        private val showId: Long
    ) : HomeItemClickListener() {
        override fun onClick(v: View) {
            // Tracking is only reported when shown inside the product detail page
            if (fragment != null) {
                val params = mapOf("spm" to expoId, "show_id" to showId.toString(), "artist_id" to artist.artistId.toString())
                TrackerReportManager.reportClick("showdetail", "artist", params)
            }
            openArtistDetail(holder, artist.artistId)
        }
    }
}
