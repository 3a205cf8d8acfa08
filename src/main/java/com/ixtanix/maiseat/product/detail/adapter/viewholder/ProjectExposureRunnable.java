/*
 * Runs the holder's overlay refresh for one bound position; kind 0 is the immediate pass, and any
 * other kind can switch the holder into main-seller mode.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import com.ixtanix.maiseat.product.detail.ProductDetailOverlayState;

public final class ProjectExposureRunnable implements Runnable {
    public final int kind;
    public final ProjectViewHolder holder;
    public final int position;

    public ProjectExposureRunnable(ProjectViewHolder projectViewHolder, int position, int kind) {
        this.kind = kind;
        this.holder = projectViewHolder;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Cleared first, even when the holder has been rebound, so the holder no longer
                // points at this finished task.
                holder.immediateTask = null;
                if (holder.isBoundTo(position) && !holder.mainSellerMode) {
                    // minWidth is measured lazily, only while it is still 0 or less.
                    if (holder.minWidth <= 0) {
                        holder.measureTitleWidth();
                    }
                    holder.updateOverlay(position);
                }
                return;
            default:
                if (holder.isBoundTo(position) && !holder.mainSellerMode) {
                    if (!ProductDetailOverlayState.overlayVisible) {
                        // Set before measuring and scheduling; while it stays true, later runs of
                        // this class skip all work.
                        holder.mainSellerMode = true;
                        holder.measureTitleWidth();
                        holder.scheduleShow(position, false);
                    } else {
                        holder.updateOverlay(position);
                    }
                }
                return;
        }
    }
}
