/*
 * Runnable whose three Object slots are cast according to mode; only mode 0 does anything,
 * reporting an exposure of the show-detail buy item, and every other mode does nothing.
 */
package com.ixtanix.maiseat.product.detail.view;

import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean;
import com.garsavan.tracker.TrackerReportManager;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class MultiActionTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object first;
    public final Object second;

    public MultiActionTask(Object target, int mode, Object first, Object second) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 needs target to be the spm String, first the bottom bar container and
                // second the button bean; any other type throws ClassCastException.
                String spm = (String) target;
                ProductDetailBottomBarContainer instance = (ProductDetailBottomBarContainer) first;
                ProductDetailDataBean.ButtonBean button = (ProductDetailDataBean.ButtonBean) second;
                TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.buy_ditem",
                        MapsKt.mapOf(TuplesKt.to("spm", spm),
                                TuplesKt.to("show_id", String.valueOf(instance.productId)),
                                TuplesKt.to("type", Integer.valueOf(button.getStatus()))));
                break;
        }
    }
}
