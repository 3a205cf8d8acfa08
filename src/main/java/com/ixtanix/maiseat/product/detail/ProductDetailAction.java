/*
 * Routes a one-argument callback to ProductDetailFragment by kind; every branch works through the
 * fragment's fields or binding and returns Unit.
 */
package com.ixtanix.maiseat.product.detail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavan.biz.uikit.util.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A single Function1 whose behaviour depends on kind. 0 toggles translation, 1 updates the want
 * state, 2 reloads for a new project, and any other value scrolls to a section. arg must have the
 * type that kind expects, or the cast throws.
 */
public final class ProductDetailAction implements Function1 {
    public final int kind;
    public final ProductDetailFragment fragment;

    public ProductDetailAction(ProductDetailFragment productDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = productDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                // Rebinding happens before the toast, and the toast text follows the new enabled
                // value.
                boolean enabled = ((Boolean) arg).booleanValue();
                fragment.bindTranslatedData(enabled);
                if (enabled) {
                    ToastUtil.INSTANCE.showNormalToast(fragment.getString(com.garsavan.resource.maiseat.R.string.shows_ai_translate_open));
                } else {
                    ToastUtil.INSTANCE.showNormalToast(fragment.getString(com.garsavan.resource.maiseat.R.string.shows_ai_translate_close));
                }
                return Unit.INSTANCE;
            case 1:
                boolean wanted = ((Boolean) arg).booleanValue();
                // Only the bottom bar is updated; no fragment field changes.
                fragment.getBinding().bottomBar.updateWant(wanted);
                return Unit.INSTANCE;
            case 2:
                Long projectId = (Long) arg;
                fragment.projectId = projectId;
                // dataLoaded is set true before loadProductDetail runs, so that call already sees
                // the flag set.
                fragment.dataLoaded = true;
                fragment.loadProductDetail();
                return Unit.INSTANCE;
            default:
                int position = ((Integer) arg).intValue();
                RecyclerView.LayoutManager layoutManager = fragment.getBinding().productDetailRecyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    // The offset is the tab bar height plus the title bar height minus one. With
                    // 48 px and 56 px, the item's top lands 103 px below the top of the
                    // RecyclerView. A layout manager that is missing or not linear makes this a
                    // no-op.
                    linearLayoutManager.scrollToPositionWithOffset(position, fragment.getBinding().tabNavigation.getHeight() + fragment.getBinding().titleBar.getHeight() - 1);
                }
                return Unit.INSTANCE;
        }
    }
}
