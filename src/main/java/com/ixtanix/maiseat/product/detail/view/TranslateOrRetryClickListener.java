/*
 * Click listener that does one of two jobs by mode: mode 0 toggles translation on an
 * AITranslateButton, and any other mode calls the retry listener of a PageErrorContainer.
 */
package com.ixtanix.maiseat.product.detail.view;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

public final class TranslateOrRetryClickListener implements View.OnClickListener {
    public final int mode;
    public final ViewGroup target;

    public TranslateOrRetryClickListener(ViewGroup target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AITranslateButton.toggleTranslate((AITranslateButton) target);
                break;
            default:
                // Target must be the type that matches mode, or the cast throws; when no retry
                // listener is set, the tap does nothing.
                PageErrorContainer errorContainer = (PageErrorContainer) target;
                Function0 listener = errorContainer.getRetryListener();
                if (listener != null) {
                    listener.invoke();
                }
                break;
        }
    }
}
