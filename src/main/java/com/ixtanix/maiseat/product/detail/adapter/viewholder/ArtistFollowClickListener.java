/*
 * Handles a follow click for one artist. It reports the click and sends logged-out users to login.
 * Otherwise it flips the artist's followed flag, redraws the holder and tells onFollowChanged.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import android.view.View;

import com.ixtanix.maiseat.product.detail.ProductDetailCallback;
import com.ixtanix.maiseat.product.detail.ProductDetailFragment;
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean;
import com.garsavan.common.account.IMSAccount;
import com.garsavan.tracker.TrackerReportManager;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

public final class ArtistFollowClickListener implements View.OnClickListener {
    public final ProductDetailFragment fragment;
    public final ProductDetailDataBean.ArtistBean artist;
    public final ArtistViewHolder.SingleArtistViewHolder holder;
    /**
     * Assigned from a ProductDetailCallback, which therefore implements Function2; it may be null,
     * in which case only local state changes.
     */
    public final Function2 onFollowChanged;
    public final String spm;
    public final long showId;

    public ArtistFollowClickListener(ProductDetailFragment productDetailFragment, ProductDetailDataBean.ArtistBean artistBean, ArtistViewHolder.SingleArtistViewHolder singleArtistViewHolder, ProductDetailCallback productDetailCallback, String spm, long showId) {
        this.fragment = productDetailFragment;
        this.artist = artistBean;
        this.holder = singleArtistViewHolder;
        this.onFollowChanged = productDetailCallback;
        this.spm = spm;
        this.showId = showId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // Tracking only happens when the holder is attached to a detail page.
        String page = this.fragment != null ? "showdetail" : null;
        // The click is reported before the login check, so logged-out taps are tracked as well.
        if (page != null) {
            TrackerReportManager.reportClick(page, "/maiapp.showdetail.follow_ditem",
                    MapsKt.mapOf(TuplesKt.to("spm", this.spm), TuplesKt.to("show_id", String.valueOf(this.showId)),
                    TuplesKt.to("artist_id", String.valueOf(artist.getArtistId()))));
        }
        if (!IMSAccount.isLoggedIn()) {
            // No state changes for logged-out users; the follow flag stays as it was.
            IMSAccount.INSTANCE.navigateToLogin(false);
        } else {
            // The bean and the view change first, then the callback gets the artist id and the new
            // value. For example, false becomes true and invoke receives the id and true. The
            // callback's return value is ignored.
            boolean followed = !artist.getFollowed();
            artist.setFollowed(followed);
            this.holder.bindFollowState(artist.getFollowed());
            Function2 onFollowChanged = this.onFollowChanged;
            if (onFollowChanged != null) {
                onFollowChanged.invoke(artist.getArtistId(), followed);
            }
        }
    }
}
