/*
 * Runnable that sends one show-detail exposure report, chosen by type, with the payload in data
 * cast to match that type.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean;
import com.garsavan.tracker.TrackerReportManager;

import java.io.Serializable;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Reports showdetail exposure events: the tour item for type 0, the guarantee item otherwise.
 */
public final class ShowDetailReportTask implements Runnable {
    public final String showId;
    public final Serializable data;
    public final int type;

    public ShowDetailReportTask(String showId, Serializable data, int type) {
        this.showId = showId;
        this.data = data;
        this.type = type;
    }

    @Override
    public final void run() {
        // Type 0 requires data to be a TourCityBean, and any other type requires it to be a String
        // spm; a mismatched payload throws ClassCastException when the task runs.
        switch (type) {
            case 0:
                reportExposureTour(showId, (ProductDetailDataBean.TourCityBean) data);
                break;
            default:
                TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.guarantee_ditem",
                        MapsKt.mapOf(TuplesKt.to("show_id", showId), TuplesKt.to("spm", (String) data)));
                break;
        }
    }

    /**
     * Report tour exposure analysis event.
     */
    private void reportExposureTour(String spm, ProductDetailDataBean.TourCityBean data) {
        // A null stop name is sent as an empty string, so the map never holds null; the project id
        // is sent as its decimal string.
        String name = data.getName();
        TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.tour_ditem",
                MapsKt.mapOf(TuplesKt.to("spm", spm),
                        TuplesKt.to("stop", name == null ? "" : name),
                        TuplesKt.to("show_id", String.valueOf(data.getProjectId()))));
    }
}
