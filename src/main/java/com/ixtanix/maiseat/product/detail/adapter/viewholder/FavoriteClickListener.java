/*
 * Handles taps on a show's favorite control: it reports a click, then either sends a logged-out
 * user to login or toggles the guide's followed flag and pushes the new state to the view holder
 * and its optional callback.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import android.view.View;

import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean;
import com.garsavan.common.account.IMSAccount;
import com.garsavan.tracker.TrackerReportManager;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FavoriteClickListener implements View.OnClickListener {
    public final WantViewHolder holder;
    public final ProductDetailDataBean.GuideBean guide;
    public final String spm;
    public final long showId;

    public FavoriteClickListener(WantViewHolder holder, ProductDetailDataBean.GuideBean guide, String spm, long showId) {
        this.holder = holder;
        this.guide = guide;
        this.spm = spm;
        this.showId = showId;
    }

    @Override
    public final void onClick(View v) {
        String module;
        // The click is reported only while the holder has a fragment; without one the module stays
        // null and no report is sent, but the follow toggle below still runs.
        if (holder.fragment != null) {
            module = "showdetail";
        } else {
            module = null;
        }

        if (module != null) {
            TrackerReportManager.reportClick(module, "/maiapp.showdetail.favorite_ditem",
                    MapsKt.mapOf(TuplesKt.to("spm", spm), TuplesKt.to("show_id", String.valueOf(showId))));
        }

        if (!IMSAccount.isLoggedIn()) {
            IMSAccount.INSTANCE.navigateToLogin(false);
        } else {
            // Example: followed false becomes true and is written to the bean, the holder redraws
            // from the bean's value, and then the callback receives true.
            boolean newFollowed = !guide.getFollowed();
            guide.setFollowed(newFollowed);
            holder.updateWantState(guide.getFollowed());
            if (holder.clickListener != null) {
                holder.clickListener.invoke(newFollowed);
            }
        }
    }
}
