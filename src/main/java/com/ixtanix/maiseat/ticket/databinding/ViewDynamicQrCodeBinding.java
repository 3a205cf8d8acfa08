/*
 * Exposes the dynamic QR code layout's border image, code image and refresh hint text from a
 * FrameLayout root. The inflate overloads build the tree and delegate to bind, which looks up each
 * view by ID and constructs the binding only after that.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds view_dynamic_qr_code: the dynamic QR code: border, code image and refresh hint.
 */
public final class ViewDynamicQrCodeBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView ivQrBorderAnim;
    public final ImageView ivQrCode;
    public final TextView refreshHint;

    private ViewDynamicQrCodeBinding(FrameLayout rootView, ImageView ivQrBorderAnim, ImageView ivQrCode, TextView refreshHint) {
        this.rootView = rootView;
        this.ivQrBorderAnim = ivQrBorderAnim;
        this.ivQrCode = ivQrCode;
        this.refreshHint = refreshHint;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewDynamicQrCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewDynamicQrCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_dynamic_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewDynamicQrCodeBinding bind(View rootView) {
        ImageView ivQrBorderAnim = find(rootView, R.id.iv_qr_border_anim);
        ImageView ivQrCode = find(rootView, R.id.iv_qr_code);
        // This ID comes from the app module's R class, not the ticket module's. The layout must
        // use that resource name for the lookup to succeed; otherwise find throws.
        TextView refreshHint = find(rootView, com.ixtanix.maiseat.R.id.refresh_hint);
        return new ViewDynamicQrCodeBinding((FrameLayout) rootView, ivQrBorderAnim, ivQrCode, refreshHint);
    }

    /**
     * Returns the typed child or throws a NullPointerException that names the missing resource.
     * The generic return type is inferred from the assignment, so a widget of the wrong type shows
     * up as a ClassCastException at the call site.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
