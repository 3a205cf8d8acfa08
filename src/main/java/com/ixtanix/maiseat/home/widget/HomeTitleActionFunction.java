/*
 * Performs one of three HomeTitleView actions chosen by an integer code, packaged as a Function0
 * so HomeTitleActionRunnable can pass it to startStyleAnimation. Code 2 posts hideRunnable, and
 * code 1 resets progress.
 */
package com.ixtanix.maiseat.home.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.alibaba.pictures.cornerstone.proxy.LocalKVProxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeTitleActionFunction implements Function0 {
    public final int action;
    public final HomeTitleView view;

    public HomeTitleActionFunction(HomeTitleView homeTitleView, int action) {
        this.action = action;
        this.view = homeTitleView;
    }

    // 0 yields the mutable gradient background, 1 resets progress and marks the guide animation as played, anything else schedules hiding.
    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // mutate() gives this view its own drawable state, so changes to the gradient
                // don't reach other views that share the background resource.
                Drawable mutate = view.binding.backgroundView.getBackground().mutate();
                if (mutate instanceof GradientDrawable) {
                    return (GradientDrawable) mutate;
                }
                // Callers get null rather than a ClassCastException when the background isn't a
                // GradientDrawable.
                return null;
            case 1:
                view.applyProgress(0.0f);
                LocalKVProxy.INSTANCE.putBoolean("language_guide_anim_played", true);
                return Unit.INSTANCE;
            default:
                // hideRunnable is queued on the view to run 2000 ms later.
                view.postDelayed(view.hideRunnable, 2000L);
                return Unit.INSTANCE;
        }
    }
}
