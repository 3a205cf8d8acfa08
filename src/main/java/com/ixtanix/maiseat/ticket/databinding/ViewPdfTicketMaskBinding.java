package com.ixtanix.maiseat.ticket.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * getRoot returns the FrameLayout passed in; useTipsView is a child text view inside it.
 */
public final class ViewPdfTicketMaskBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final IMSTextView useTipsView;

    public ViewPdfTicketMaskBinding(FrameLayout rootView, IMSTextView useTipsView) {
        this.rootView = rootView;
        this.useTipsView = useTipsView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
