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
        HomeTitleView homeTitleView = this.view;
        switch (this.action) {
            case 0: {
                homeTitleView.applyProgress(0.0f);
                HomeTitleActionRunnable homeTitleActionRunnable = homeTitleView.showRunnable;
                // Clear both pending callbacks first, so repeated restarts never queue a second
                // show and a hide left from an earlier cycle cannot fire mid-cycle.
                homeTitleView.removeCallbacks(homeTitleActionRunnable);
                homeTitleView.removeCallbacks(homeTitleView.hideRunnable);
                homeTitleView.postDelayed(homeTitleActionRunnable, 1000L);
                return;
            }
            case 1: {
                // The action-2 function posts hideRunnable after 2000 ms; the action-1 function
                // used on the reverse run resets progress and stores the played flag.
                homeTitleView.startStyleAnimation(true, new HomeTitleActionFunction(homeTitleView, 2));
                return;
            }
            case 2: {
                homeTitleView.startStyleAnimation(false, new HomeTitleActionFunction(homeTitleView, 1));
                return;
            }
            default: {
                homeTitleView.applyProgress(0.0f);
                return;
            }
        }
    }
}
