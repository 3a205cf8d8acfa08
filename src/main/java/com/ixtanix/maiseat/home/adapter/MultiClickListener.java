/*
 * For type 0, a tap on an artist row first reports a click event, then does one of two things. If
 * the row is already selected, it opens the artistDetail page. Otherwise it moves the adapter's
 * selection to that row, redraws the old and new rows, scrolls the list and calls the adapter's
 * artist callback. The selected position held by the adapter is the state this listener reads and
 * writes.
 */
package com.ixtanix.maiseat.home.adapter;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy;
import com.ixtanix.maiseat.home.bean.ArtistBean;
import com.ixtanix.maiseat.home.util.HomeTrackUtil;
import com.garsavan.basic.nav.AppSchemeKt;
import com.garsavan.tracker.TrackerReportManager;

import java.io.Serializable;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/* Shared click listener; type 0 is the artist item click (the H5 container types are not in the tree). */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * 0 means an artist item click; any other value does nothing. The other fields are cast to
     * match the type, so a mismatched pair throws ClassCastException on click.
     */
    public final int type;
    /**
     * For type 0, the tapped ArtistViewHolder, whose binding-adapter position is the row index.
     */
    public final Object target;
    /**
     * For type 0, the ArtistBean whose id is tracked and passed on.
     */
    public final Serializable payload;
    /**
     * For type 0, the HomeArtistAdapter that owns the selection and the callback.
     */
    public final Object extra;

    public MultiClickListener(Object target, Serializable payload, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HomeArtistAdapter.ArtistViewHolder holder = (HomeArtistAdapter.ArtistViewHolder) target;
                // The position at click time is also the tracking index, so row 3 becomes the item
                // string "3".
                int position = holder.getBindingAdapterPosition();
                Pair pair = TuplesKt.to("spm", HomeTrackUtil.buildDitemTrack("artist", String.valueOf(position)));
                ArtistBean bean = (ArtistBean) payload;
                TrackerReportManager.reportClick("home", "/maiapp.home.artist_ditem", MapsKt.mapOf(pair, TuplesKt.to("artist_id", Long.valueOf(bean.getId()))));
                HomeArtistAdapter adapter = (HomeArtistAdapter) extra;
                // Tapping the already selected artist opens its detail page
                if (position == adapter.getSelectedPosition()) {
                    AppSchemeKt.toFlutterPage(NavigatorProxy.getNavHandler(holder.itemView.getContext()), "artistDetail", null).withBundle(BundleKt.bundleOf(TuplesKt.to("artistId", String.valueOf(bean.getId())))).toPage(null);
                    return;
                }
                // Saved before the update so the old row is redrawn too; moving from 2 to 5
                // notifies row 2, then row 5.
                int lastSelected = adapter.getSelectedPosition();
                adapter.setSelectedPosition(position);
                // A non-null payload reaches onBindViewHolder's payload list, so the adapter can
                // update only the selection state.
                adapter.notifyItemChanged(lastSelected, "payload_selection_state");
                adapter.notifyItemChanged(adapter.getSelectedPosition(), "payload_selection_state");
                // Copied to a local so the posted lambda scrolls to the position chosen now.
                int newSelected = adapter.getSelectedPosition();
                RecyclerView rv = adapter.getRecyclerView();
                // With no RecyclerView, scrolling is skipped, but the callback below still runs.
                if (rv != null) {
                    RecyclerView.LayoutManager lm = rv.getLayoutManager();
                    LinearLayoutManager layoutManager = null;
                    if (lm instanceof LinearLayoutManager) {
                        layoutManager = (LinearLayoutManager) lm;
                    }
                    if (layoutManager != null) {
                        // Posted, so the scroll runs after this click handler returns.
                        rv.post(() -> rv.smoothScrollToPosition(newSelected));
                    }
                }
                // Gets the bean and the new selected position, for example 5 after moving from 2.
                adapter.getOnArtistClick().invoke(bean, adapter.getSelectedPosition());
                return;
            default:
                return;
        }
    }
}
