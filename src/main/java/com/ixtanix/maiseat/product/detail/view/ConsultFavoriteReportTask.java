/*
 * Runnable that reports a show-detail exposure with the page spm and show id: mode 0 reports the
 * consult item, and any other mode reports the favorite item.
 */
package com.ixtanix.maiseat.product.detail.view;

import com.garsavan.tracker.TrackerReportManager;

import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ConsultFavoriteReportTask implements Runnable {
    public final int mode;
    public final String spm;
    public final String showId;

    public ConsultFavoriteReportTask(String spm, String showId, int mode) {
        this.spm = spm;
        this.showId = showId;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The show id arrives here already as a String and is sent unchanged, unlike the long id
        // in the view holder's favorite task.
        switch (mode) {
            case 0:
                TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.consult_ditem",
                        MapsKt.mapOf(TuplesKt.to("spm", spm), TuplesKt.to("show_id", showId)));
                break;
            default:
                TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.favorite_ditem",
                        MapsKt.mapOf(TuplesKt.to("spm", spm), TuplesKt.to("show_id", showId)));
                break;
        }
    }
}
