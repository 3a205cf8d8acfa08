/*
 * A Kotlin Function0 callback for SplashFragment whose behavior depends on mode. Mode 0 runs after
 * SDK initialization: it starts Flutter Boost when the host is a MainActivity and then navigates
 * to main. Any other mode inflates fragment_splash and returns its binding.
 */
package com.ixtanix.maiseat.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.ixtanix.maiseat.databinding.FragmentSplashBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashFragmentAction implements Function0 {
    public final SplashFragment fragment;
    public final int mode;

    public SplashFragmentAction(SplashFragment splashFragment, int mode) {
        this.mode = mode;
        this.fragment = splashFragment;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity;
        switch (this.mode) {
            case 0:
                Log.d("SplashFragment", "✅ SDK初始化完成回调执行");
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the callback fires.
                FragmentActivity requireActivity = fragment.requireActivity();
                if (requireActivity instanceof MainActivity) {
                    mainActivity = (MainActivity) requireActivity;
                } else {
                    mainActivity = null;
                }
                if (mainActivity != null) {
                    // initFlutterBoost is static, so the cast only decides whether it is called.
                    // navigateToMain below runs whatever the host type is.
                    MainActivity.initFlutterBoost();
                }
                fragment.navigateToMain();
                // A Kotlin Function0 with no value to return is expected to return Unit.INSTANCE.
                return Unit.INSTANCE;
            default:
                // With no parent, the XML root's layout attributes are ignored. The root must be a
                // LinearLayout for the cast below.
                View inflate = fragment.getLayoutInflater().inflate(com.ixtanix.maiseat.R.layout.fragment_splash, null, false);
                if (inflate != null) {
                    return new FragmentSplashBinding((LinearLayout) inflate);
                }
                throw new NullPointerException("rootView");
        }
    }
}
