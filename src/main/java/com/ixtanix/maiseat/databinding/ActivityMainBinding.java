/*
 * Holds the FrameLayout passed to the constructor and returns it from getRoot, so the root view is
 * reachable as a field or through ViewBinding.
 */
package com.ixtanix.maiseat.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
    public final FrameLayout rootView;

    public ActivityMainBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
