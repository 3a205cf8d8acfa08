/*
 * Click listener that selects a fixed tab on CustomBottomTabBar, passing true to selectTab.
 */
package com.ixtanix.maiseat.ui;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final int tabIndex;
    public final CustomBottomTabBar tabBar;

    public TabClickListener(CustomBottomTabBar tabBar, int tabIndex) {
        this.tabIndex = tabIndex;
        this.tabBar = tabBar;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 selects tab 0 and index 1 selects tab 1. Any other index, including a negative
        // one, selects tab 2, so for example 5 selects tab 2.
        switch (this.tabIndex) {
            case 0:
                tabBar.selectTab(0, true);
                break;
            case 1:
                tabBar.selectTab(1, true);
                break;
            default:
                tabBar.selectTab(2, true);
                break;
        }
    }
}
