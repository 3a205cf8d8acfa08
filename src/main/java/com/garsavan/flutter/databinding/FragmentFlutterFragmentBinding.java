/*
 * View binding for the fragment_flutter_fragment layout. inflate builds the view tree and hands it
 * to bind, which looks up the two FrameLayout children by id and keeps them with the root.
 */
package com.garsavan.flutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garsavan.flutter.R;

public final class FragmentFlutterFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout channelFragment;

    @NonNull
    public final FrameLayout flutterFragment;

    private FragmentFlutterFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout channelFragment,
            @NonNull FrameLayout flutterFragment) {
        this.rootView = rootView;
        this.channelFragment = channelFragment;
        this.flutterFragment = flutterFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFlutterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFlutterFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is added to parent by hand, and only when asked, so parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_flutter_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFlutterFragmentBinding bind(@NonNull View rootView) {
        // These casts need the root and both children to be FrameLayouts, or a ClassCastException
        // is thrown.
        return new FragmentFlutterFragmentBinding((FrameLayout) rootView,
                (FrameLayout) rootView.findViewById(R.id.channelFragment),
                (FrameLayout) rootView.findViewById(R.id.flutterFragment));
    }
}
