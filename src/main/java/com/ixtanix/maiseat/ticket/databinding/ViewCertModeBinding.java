/*
 * Gives typed access to the inflated view_cert_mode layout, whose root is a FrameLayout. No child
 * views are exposed, so binding only casts the root. Both inflate overloads build the view
 * unattached, add it to the parent only when asked, and then go through bind.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds view_cert_mode: the cert-mode panel (its state image is shown by the QR area).
 */
public final class ViewCertModeBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ViewCertModeBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout_ attributes on the XML root are not applied to any container.
     */
    public static ViewCertModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCertModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false makes layout params fit that parent without
        // adding the view. If attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.view_cert_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewCertModeBinding bind(View rootView) {
        // This throws ClassCastException if the given root is not a FrameLayout.
        return new ViewCertModeBinding((FrameLayout) rootView);
    }

    /**
     * Looks up a child by ID under the root and turns a missing view into a NullPointerException
     * that names the resource.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
