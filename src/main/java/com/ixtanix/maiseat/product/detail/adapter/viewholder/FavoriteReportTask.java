/*
 * Runnable that reports an exposure of the show-detail favorite item, tagged with the page spm and
 * the show id; the long id is sent as its decimal string, so 42 becomes "42".
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import com.garsavan.tracker.TrackerReportManager;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FavoriteReportTask implements Runnable {
    public final String spm;
    public final long showId;

    public FavoriteReportTask(String spm, long showId) {
        this.spm = spm;
        this.showId = showId;
    }

    @Override
    public final void run() {
        TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.favorite_ditem",
                MapsKt.mapOf(TuplesKt.to("spm", spm), TuplesKt.to("show_id", String.valueOf(showId))));
    }
}
