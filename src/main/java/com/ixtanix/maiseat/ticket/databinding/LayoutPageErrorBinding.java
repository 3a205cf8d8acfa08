/*
 * Binds the page error layout: a background image, an icon image, the error text and a login
 * button, all under a ConstraintLayout root. inflate creates the tree and delegates to bind, which
 * resolves the four children by ID through find and throws on the first one it cannot locate. The
 * binding only holds references; nothing here sets text, images or listeners.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.uikit.ui.widget.IMSTextView;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds layout_page_error: the page error view.
 */
public final class LayoutPageErrorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivErrorBackground;
    public final ImageView ivErrorIcon;
    public final TextView tvErrorText;
    public final IMSTextView btnLogin;

    private LayoutPageErrorBinding(ConstraintLayout rootView, ImageView ivErrorBackground, ImageView ivErrorIcon, TextView tvErrorText, IMSTextView btnLogin) {
        this.rootView = rootView;
        this.ivErrorBackground = ivErrorBackground;
        this.ivErrorIcon = ivErrorIcon;
        this.tvErrorText = tvErrorText;
        this.btnLogin = btnLogin;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutPageErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent with attachToRoot false lets the inflater build layout params for it,
     * while adding the root is left to the check below.
     */
    public static LayoutPageErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_page_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPageErrorBinding bind(View rootView) {
        ImageView ivErrorBackground = find(rootView, R.id.iv_error_background);
        ImageView ivErrorIcon = find(rootView, R.id.iv_error_icon);
        TextView tvErrorText = find(rootView, R.id.tv_error_text);
        IMSTextView btnLogin = find(rootView, R.id.btn_login);
        // A root that is not a ConstraintLayout fails this cast with ClassCastException, after all
        // four lookups have passed.
        return new LayoutPageErrorBinding((ConstraintLayout) rootView, ivErrorBackground, ivErrorIcon, tvErrorText, btnLogin);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
