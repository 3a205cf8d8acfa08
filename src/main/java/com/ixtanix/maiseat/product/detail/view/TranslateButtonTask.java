/*
 * Runnable that positions the AI translate button by mode: mode 0 adjusts its top margin now, and
 * any other mode hooks a layout listener onto the sibling bottom bar. That listener posts a mode 0
 * task whenever the bar's height is positive and differs from the button's stored offset, so the
 * button follows the bar's height.
 */
package com.ixtanix.maiseat.product.detail.view;

import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtanix.maiseat.product.R;

public final class TranslateButtonTask implements Runnable {
    public final AITranslateButton button;
    public final int mode;

    public TranslateButtonTask(AITranslateButton button, int mode) {
        this.button = button;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AITranslateButton.adjustTopMargin(button);
                break;
            default:
                ViewParent parent = button.getParent();
                ConstraintLayout rootView = parent instanceof ConstraintLayout ? (ConstraintLayout) parent : null;
                // Nothing is registered unless the button's parent is a ConstraintLayout that
                // contains a view with id bottom_bar.
                if (rootView != null) {
                    ProductDetailBottomBarContainer container = (ProductDetailBottomBarContainer) rootView.findViewById(R.id.bottom_bar);
                    if (container != null) {
                        ViewTreeObserver observer = container.getViewTreeObserver();
                        if (observer != null) {
                            observer.addOnGlobalLayoutListener(new BottomBarLayoutListener(container, button));
                        }
                    }
                }
                break;
        }
    }
}
