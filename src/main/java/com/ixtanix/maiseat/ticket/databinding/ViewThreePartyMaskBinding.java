/*
 * Gives typed access to view_three_party_mask, a FrameLayout root whose LinearLayout child is
 * exposed as maskContainer. inflate builds the layout unattached, adds it to the parent only when
 * asked, and then calls bind. bind resolves the container and throws if it is missing, so a
 * constructed binding never holds a null container.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds view_three_party_mask: the third-party ticket mask.
 */
public final class ViewThreePartyMaskBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * The field name differs from the layout ID. It is looked up through R.id.ll_three_party_mask.
     */
    public final LinearLayout maskContainer;

    private ViewThreePartyMaskBinding(FrameLayout rootView, LinearLayout maskContainer) {
        this.rootView = rootView;
        this.maskContainer = maskContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewThreePartyMaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null. The parent is still passed to the
     * inflater so that layout params match it.
     */
    public static ViewThreePartyMaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_three_party_mask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewThreePartyMaskBinding bind(View rootView) {
        // A missing ID throws NullPointerException inside find. An ID that refers to a
        // non-LinearLayout throws ClassCastException on assignment.
        LinearLayout maskContainer = find(rootView, R.id.ll_three_party_mask);
        // This throws ClassCastException if the root is not a FrameLayout.
        return new ViewThreePartyMaskBinding((FrameLayout) rootView, maskContainer);
    }

    /**
     * This turns a null lookup result into a NullPointerException that names the missing resource,
     * instead of letting callers receive null.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
