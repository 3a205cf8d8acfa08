/*
 * Holds the main fragment layout's views: the root ConstraintLayout, the bottom tab bar and the
 * tab ViewPager2, all passed in by the caller, with getRoot returning the root.
 */
package com.ixtanix.maiseat.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtanix.maiseat.ui.CustomBottomTabBar;

/**
 * View binding of fragment_main: the bottom tab bar (nav_view) and the tab pager (viewPager).
 */
public final class FragmentMainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CustomBottomTabBar bottomTabBar;
    public final ViewPager2 viewPager;

    /**
     * Takes views that were already found; no lookup or null check happens here.
     */
    public FragmentMainBinding(ConstraintLayout rootView, CustomBottomTabBar bottomTabBar, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomTabBar = bottomTabBar;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
