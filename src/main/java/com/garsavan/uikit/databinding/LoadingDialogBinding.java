/*
 * Implements ViewBinding for a loading dialog, exposing getRoot and no child views.
 */
package com.garsavan.uikit.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LoadingDialogBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
