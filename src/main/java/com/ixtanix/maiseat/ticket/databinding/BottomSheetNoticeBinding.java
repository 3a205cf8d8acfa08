/*
 * Binds bottom_sheet_notice to its content text and close icon. Both inflate overloads end in
 * bind, which finds each view through find and builds the binding only when all of them exist. The
 * private constructor leaves inflate and bind as the only ways to get a binding.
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
 * Binds bottom_sheet_notice: the notice text and its close button.
 */
public final class BottomSheetNoticeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvContent;
    public final ImageView ivClose;

    private BottomSheetNoticeBinding(LinearLayout rootView, TextView tvContent, ImageView ivClose) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.ivClose = ivClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BottomSheetNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, with parent only lending layout params. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetNoticeBinding bind(View rootView) {
        TextView tvContent = find(rootView, R.id.tv_content);
        ImageView ivClose = find(rootView, R.id.iv_close);
        return new BottomSheetNoticeBinding((LinearLayout) rootView, tvContent, ivClose);
    }

    /**
     * Throws a NullPointerException naming the missing id's resource name. Because bind calls it
     * in order, tv_content is checked before iv_close and only the first absence is reported.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
