/*
 * Does one of two jobs chosen by kind. Kinds 0 and 1 scroll the tour-city list so the selected
 * city sits at the leading edge. Any other kind reports an exposure event, with target as the spm
 * string. target's type must match kind or the cast throws.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavan.tracker.TrackerReportManager;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TourCityScrollRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TourCityScrollRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TourCityViewHolder tourCityViewHolder = (TourCityViewHolder) this.target;
                TourCityViewHolder.TourCityItemAdapter tourCityItemAdapter = tourCityViewHolder.cityAdapter;
                // No adapter means there is no selection to scroll to.
                if (tourCityItemAdapter != null) {
                    int selectedIndex = tourCityItemAdapter.selectedIndex;
                    // A selectedIndex of -1 or any other negative value skips the scroll.
                    if (selectedIndex >= 0) {
                        RecyclerView.LayoutManager layoutManager = tourCityViewHolder.binding.rvTourCities.getLayoutManager();
                        // Any other layout manager, or none, leaves the list where it is.
                        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                        if (linearLayoutManager != null) {
                            // Offset 0 aligns the selected item's start with the list's start; for
                            // index 3, the fourth city moves to the leading edge.
                            linearLayoutManager.scrollToPositionWithOffset(selectedIndex, 0);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Kind 1 repeats exactly the kind 0 scroll.
            case 1:
                TourCityViewHolder tourCityViewHolder2 = (TourCityViewHolder) this.target;
                TourCityViewHolder.TourCityItemAdapter tourCityItemAdapter2 = tourCityViewHolder2.cityAdapter;
                if (tourCityItemAdapter2 != null) {
                    int selectedIndex2 = tourCityItemAdapter2.selectedIndex;
                    if (selectedIndex2 >= 0) {
                        RecyclerView.LayoutManager layoutManager2 = tourCityViewHolder2.binding.rvTourCities.getLayoutManager();
                        LinearLayoutManager linearLayoutManager2 = layoutManager2 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager2 : null;
                        if (linearLayoutManager2 != null) {
                            linearLayoutManager2.scrollToPositionWithOffset(selectedIndex2, 0);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                String spm = (String) this.target;
                // The exposure carries only the spm value; the page and event path are fixed.
                TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.tour_dwish", MapsKt.mapOf(TuplesKt.to("spm", spm)));
                return;
        }
    }
}
