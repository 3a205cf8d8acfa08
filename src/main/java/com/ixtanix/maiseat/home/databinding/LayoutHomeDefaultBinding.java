/*
 * Implements ViewBinding with no fields or constructor; getRoot returns null, not a view.
 */
package com.ixtanix.maiseat.home.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutHomeDefaultBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
