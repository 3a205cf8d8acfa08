/*
 * Refreshes the holder's overlay only while all three hold: it is still bound to the same
 * position, it is not in main-seller mode, and ProductDetailOverlayState reports overlayVisible
 * false. Otherwise it does nothing.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import com.ixtanix.maiseat.product.detail.ProductDetailOverlayState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProjectVisibilityCheck implements Function0<Unit> {
    public final ProjectViewHolder holder;
    public final int position;

    public ProjectVisibilityCheck(ProjectViewHolder projectViewHolder, int position) {
        this.holder = projectViewHolder;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        if (holder.isBoundTo(position) && !holder.mainSellerMode && !ProductDetailOverlayState.overlayVisible) {
            holder.updateOverlay(position);
        }
        return Unit.INSTANCE;
    }
}
