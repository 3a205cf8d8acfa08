/*
 * Drives the two timed steps of the holder's overlay width animation, picked by kind; each step
 * does nothing once the holder is bound to another position.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import android.view.ViewGroup;

import kotlin.ranges.RangesKt;

public final class ProjectDelayedRunnable implements Runnable {
    public final int kind;
    public final ProjectViewHolder holder;
    public final int position;
    public final boolean visible;

    public ProjectDelayedRunnable(ProjectViewHolder projectViewHolder, int position, boolean visible, int kind) {
        this.kind = kind;
        this.holder = projectViewHolder;
        this.position = position;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                if (holder.isBoundTo(position)) {
                    ViewGroup.LayoutParams layoutParams = holder.binding.flMainSellerTextBg.getLayoutParams();
                    // Starts from the current layout width and animates to minWidth. A missing
                    // params object, or a negative constant such as WRAP_CONTENT (-2), is clamped
                    // to 0. When done, ProjectPostDelayAction queues the kind-1 step.
                    holder.animateOverlayWidth(RangesKt.coerceAtLeast(layoutParams != null ? layoutParams.width : 0, 0), holder.minWidth, new ProjectPostDelayAction(holder, position, visible));
                    return;
                }
                return;
            default:
                if (holder.isBoundTo(position)) {
                    holder.animateOverlayWidth(holder.minWidth, 0, new ProjectToastAction(holder, 0, visible));
                    return;
                }
                return;
        }
    }
}
