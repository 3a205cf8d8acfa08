package com.ixtanix.maiseat.ticket.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes no child view fields, only getRoot.
 */
public final class ViewCertModeBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
