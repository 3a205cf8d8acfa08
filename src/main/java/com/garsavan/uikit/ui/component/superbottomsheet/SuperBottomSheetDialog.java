package com.garsavan.uikit.ui.component.superbottomsheet;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom-sheet dialog that exposes its cancel flags, so a touch outside the sheet can be handled
 * by its owner.
 */
public class SuperBottomSheetDialog extends BottomSheetDialog {

    public boolean cancelable = true;

    public boolean canceledOnTouchOutside = true;

    /**
     * True once cancel-on-outside-touch was set explicitly.
     */
    public boolean canceledOnTouchOutsideSet;

    public SuperBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        canceledOnTouchOutside = cancel;
        canceledOnTouchOutsideSet = true;
    }
}
