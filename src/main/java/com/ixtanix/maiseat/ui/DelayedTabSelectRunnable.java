/*
 * Selects a stored tab position on MainFragment's bottom tab bar when run, passing false to
 * selectTab, while TabClickListener passes true.
 */
package com.ixtanix.maiseat.ui;

public final class DelayedTabSelectRunnable implements Runnable {
    public final MainFragment fragment;
    public final int mode;
    public final int position;

    /**
     * The parameter order is fragment, position, mode, which differs from the field order.
     */
    public DelayedTabSelectRunnable(MainFragment fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The binding is read when run executes, not when the runnable is created.
                fragment.getBinding().bottomTabBar.selectTab(position, false);
                break;
            default:
                fragment.getBinding().bottomTabBar.selectTab(position, false);
                break;
        }
    }
}
