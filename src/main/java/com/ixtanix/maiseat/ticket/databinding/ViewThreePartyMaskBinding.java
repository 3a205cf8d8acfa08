package com.ixtanix.maiseat.ticket.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the outer FrameLayout; maskContainer is the inner LinearLayout within it.
 */
public final class ViewThreePartyMaskBinding implements ViewBinding {
    public final LinearLayout maskContainer;
    public final FrameLayout rootView;

    public ViewThreePartyMaskBinding(FrameLayout rootView, LinearLayout maskContainer) {
        this.rootView = rootView;
        this.maskContainer = maskContainer;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
