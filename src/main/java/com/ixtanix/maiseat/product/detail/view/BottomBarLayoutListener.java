package com.ixtanix.maiseat.product.detail.view;

import android.view.ViewTreeObserver;

/**
 * Global layout listener for bottom bar container to calculate and adjust translate button position.
 * Triggers position adjustment whenever the bottom bar's height changes.
 */
public final class BottomBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ProductDetailBottomBarContainer container;
    public final AITranslateButton button;

    public BottomBarLayoutListener(ProductDetailBottomBarContainer container, AITranslateButton button) {
        this.container = container;
        this.button = button;
    }

    @Override
    public final void onGlobalLayout() {
        int height = container.getHeight();
        // Zero height means the bar is not laid out yet. Comparing with the stored offset adjusts
        // only on change: 0 skips, 120 stores and posts, a second 120 skips.
        if (height > 0 && height != button.bottomMarginOffset) {
            button.bottomMarginOffset = height;
            // Posted rather than run now, so the margin change happens after this layout pass.
            button.post(new TranslateButtonTask(button, 0));
        }
    }
}
