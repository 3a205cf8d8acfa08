/*
 * Holds the LinearLayout passed to the constructor and returns it from getRoot, so the root view
 * is reachable as a field or through ViewBinding.
 */
package com.ixtanix.maiseat.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentSplashBinding implements ViewBinding {
    public final LinearLayout rootView;

    public FragmentSplashBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
