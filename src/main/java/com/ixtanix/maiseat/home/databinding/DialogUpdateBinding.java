/*
 * Finds the update dialog's title, content, upgrade button and cancel text by ID under a given
 * root view and keeps them in fields for the caller.
 */
package com.ixtanix.maiseat.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixtanix.maiseat.home.R;

/**
 * Binds dialog_update: title, content, the upgrade button and the cancel text.
 */
public final class DialogUpdateBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvContent;
    /**
     * Typed as a plain View, so the layout can use any view class for the upgrade button.
     */
    @NonNull
    public final View btnUpgrade;
    @NonNull
    public final TextView tvCancel;

    private DialogUpdateBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each lookup searches rootView and its descendants by ID.
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.btnUpgrade = rootView.findViewById(R.id.btn_upgrade);
        this.tvCancel = rootView.findViewById(R.id.tv_cancel);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateBinding bind(@NonNull View view) {
        // bind only wraps a view that is already inflated; it does no inflating.
        return new DialogUpdateBinding(view);
    }
}
