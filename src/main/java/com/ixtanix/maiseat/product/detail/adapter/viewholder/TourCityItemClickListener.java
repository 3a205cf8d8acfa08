/*
 * Handles a tap on one tour city. It reports the click and moves the adapter's single selection to
 * this position. For a positive project id, it also passes that id to the adapter's click
 * listener.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import android.view.View;

import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean;
import com.ixtanix.maiseat.product.detail.util.ProductTrackUtil;
import com.garsavan.tracker.TrackerReportManager;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class TourCityItemClickListener implements View.OnClickListener {
    public final TourCityViewHolder.TourCityItemAdapter adapter;
    public final ProductDetailDataBean.TourCityBean bean;
    public final int position;

    public TourCityItemClickListener(TourCityViewHolder.TourCityItemAdapter tourCityItemAdapter, ProductDetailDataBean.TourCityBean tourCityBean, int position) {
        this.adapter = tourCityItemAdapter;
        this.bean = tourCityBean;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        Pair[] pairArr = new Pair[3];
        pairArr[0] = TuplesKt.to("spm", ProductTrackUtil.buildTrackKey("tour", "ditem", String.valueOf(position)));
        String name = bean.getName();
        if (name == null) {
            name = "";
        }
        pairArr[1] = TuplesKt.to("stop", name);
        pairArr[2] = TuplesKt.to("show_id", String.valueOf(bean.getProjectId()));
        TrackerReportManager.reportClick("showdetail", "/maiapp.showdetail.tour_ditem", MapsKt.mapOf(pairArr));
        int previousIndex = adapter.selectedIndex;
        // Tapping the already selected city only reports the click, with no redraw and no listener
        // call.
        if (previousIndex != position) {
            adapter.selectedIndex = position;
            // -1 means nothing was selected, so there is no old row to redraw; selecting 5 after 2
            // redraws rows 2 and 5.
            if (previousIndex != -1) {
                adapter.notifyItemChanged(previousIndex);
            }
            adapter.notifyItemChanged(adapter.selectedIndex);
            long projectId = bean.getProjectId();
            // A project id of 0 or below still moves the highlight but skips the listener.
            if (projectId > 0) {
                Function1 clickListener = adapter.clickListener;
                if (clickListener != null) {
                    clickListener.invoke(projectId);
                }
            }
        }
    }
}
