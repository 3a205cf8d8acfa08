/*
 * Runs HomeTitleView's title animation steps as Runnables chosen by an action code. Code 1
 * animates forward and passes function code 2, which later posts hideRunnable. Code 2 animates
 * back and passes function code 1, which resets progress.
 */
package com.ixtanix.maiseat.home.widget;

public final class HomeTitleActionRunnable implements Runnable {
    public final int action;
    public final HomeTitleView view;

    public HomeTitleActionRunnable(HomeTitleView homeTitleView, int action) {
        this.action = action;
        this.view = homeTitleView;
    }

    // 0 restarts the delayed title cycle, 1 and 2 run the style animation forward and back, anything else resets progress.
    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                view.applyProgress(0.0f);
                HomeTitleActionRunnable homeTitleActionRunnable = view.showRunnable;
                // Removing both pending callbacks first keeps repeated restarts from stacking show
                // or hide steps.
                view.removeCallbacks(homeTitleActionRunnable);
                view.removeCallbacks(view.hideRunnable);
                // showRunnable runs 1000 ms after the restart.
                view.postDelayed(homeTitleActionRunnable, 1000L);
                return;
            }
            case 1: {
                view.startStyleAnimation(true, new HomeTitleActionFunction(view, 2));
                return;
            }
            case 2: {
                view.startStyleAnimation(false, new HomeTitleActionFunction(view, 1));
                return;
            }
            default: {
                // Only progress is reset here, and queued callbacks stay pending.
                view.applyProgress(0.0f);
                return;
            }
        }
    }
}
