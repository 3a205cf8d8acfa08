/*
 * Completion action whose target type depends on kind: kind 0 expects a ProjectViewHolder and any
 * other kind a ProductDetailBottomBarContainer. A wrong pairing throws ClassCastException.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder;

import android.view.View;

import com.ixtanix.maiseat.product.detail.view.ProductDetailBottomBarContainer;
import com.garsavan.biz.uikit.util.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProjectToastAction implements Function0 {
    public final int kind;
    public final Object target;
    public final boolean visible;

    public ProjectToastAction(Object target, int kind, boolean visible) {
        this.kind = kind;
        this.visible = visible;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Only a true visible clears unusedFlag; false leaves it untouched.
                if (visible) {
                    ((ProjectViewHolder) target).unusedFlag = false;
                }
                return Unit.INSTANCE;
            default:
                View view = (ProductDetailBottomBarContainer) target;
                // Here visible selects the message: true shows the followed text and false the
                // unfollowed one, with the string taken from the view's context.
                if (visible) {
                    ToastUtil.INSTANCE.showNormalToast(view.getContext().getString(com.garsavan.resource.maiseat.R.string.shows_artist_followed));
                    return Unit.INSTANCE;
                }
                ToastUtil.INSTANCE.showNormalToast(view.getContext().getString(com.garsavan.resource.maiseat.R.string.shows_artist_cancel_followed));
                return Unit.INSTANCE;
        }
    }
}
