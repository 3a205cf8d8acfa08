/*
 * Runs when the first overlay width animation finishes and, if the holder still shows the same
 * position, queues the kind-1 ProjectDelayedRunnable.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProjectPostDelayAction implements Function0 {
    public final ProjectViewHolder holder;
    public final int position;
    public final boolean visible;

    public ProjectPostDelayAction(ProjectViewHolder projectViewHolder, int position, boolean visible) {
        this.holder = projectViewHolder;
        this.position = position;
        this.visible = visible;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (holder.isBoundTo(position)) {
            ProjectDelayedRunnable runnable = new ProjectDelayedRunnable(holder, position, this.visible, 1);
            // Kept on the holder before posting so the holder has a reference to the pending 2000
            // ms task.
            holder.staleShowTask = runnable;
            holder.binding.rootView.postDelayed(runnable, 2000L);
        }
        return Unit.INSTANCE;
    }
}
