/*
 * Handles a tap on a venue's seat picture: it reports a click under the show-detail guarantee
 * item, then opens the native seatPic page with the picture URL in its bundle. Because the report
 * is sent before navigation, it is recorded even if opening the page fails.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import android.view.View;

import androidx.core.os.BundleKt;

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy;
import com.garsavan.basic.nav.AppSchemeKt;
import com.garsavan.tracker.TrackerReportManager;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Click listener for seat pic - handles analysis reporting and navigates to seat pic page.
 */
public final class SeatPicClickListener implements View.OnClickListener {
    public final String seatPicUrl;
    public final VenueViewHolder holder;
    public final String showId;
    public final String spm;

    public SeatPicClickListener(VenueViewHolder holder, String seatPicUrl, String showId, String spm) {
        this.holder = holder;
        this.seatPicUrl = seatPicUrl;
        this.showId = showId;
        this.spm = spm;
    }

    @Override
    public final void onClick(View v) {

        String module;
        // The report goes out only when the holder has a fragment; otherwise no report is sent,
        // but navigation still happens.
        if (holder.fragment != null) {
            module = "showdetail";
        } else {
            module = null;
        }

        if (module != null) {
            TrackerReportManager.reportClick(module, "/maiapp.showdetail.guarantee_ditem",
                    MapsKt.mapOf(TuplesKt.to("show_id", showId), TuplesKt.to("spm", spm)));
        }

        try {
            // The navigator comes from the item view's context, and any exception while building
            // or opening the route is caught and printed, so the tap does not crash.
            AppSchemeKt.toNativePage(NavigatorProxy.getNavHandler(holder.itemView.getContext()), "seatPic", null)
                    .withBundle(BundleKt.bundleOf(TuplesKt.to("seatPicUrl", seatPicUrl)))
                    .toPage(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
