/*
 * Binds the real-name certificate card: an image and two text views under a LinearLayout root.
 * inflate delegates to bind, which finds each child by ID in order and throws at the first one
 * that is absent, so a constructed binding always holds all three views.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds view_real_name_cert: the real-name certificate card.
 */
public final class ViewRealNameCertBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivCertImage;
    public final TextView tvRealName;
    public final TextView tvRealIdCode;

    private ViewRealNameCertBinding(LinearLayout rootView, ImageView ivCertImage, TextView tvRealName, TextView tvRealIdCode) {
        this.rootView = rootView;
        this.ivCertImage = ivCertImage;
        this.tvRealName = tvRealName;
        this.tvRealIdCode = tvRealIdCode;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewRealNameCertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the root is added to parent after inflation, so parent must be
     * non-null in that case.
     */
    public static ViewRealNameCertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_real_name_cert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewRealNameCertBinding bind(View rootView) {
        ImageView ivCertImage = find(rootView, R.id.iv_cert_image);
        // The field names differ from the layout IDs: tvRealName binds tv_cert_name and
        // tvRealIdCode binds tv_cert_no. Searching the layout for the field names will not find
        // these views.
        TextView tvRealName = find(rootView, R.id.tv_cert_name);
        TextView tvRealIdCode = find(rootView, R.id.tv_cert_no);
        return new ViewRealNameCertBinding((LinearLayout) rootView, ivCertImage, tvRealName, tvRealIdCode);
    }

    /**
     * Only views below rootView are searched; a null result is turned into an exception that names
     * the resource.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
