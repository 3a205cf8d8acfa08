/*
 * Inflates or wraps the home fragment's layout and holds its title bar, content container and
 * refreshable list. inflate builds the layout with no parent and passes the result to bind. bind
 * casts the root to FrameLayout and finds the three children by ID before passing them to the
 * constructor.
 */
package com.ixtanix.maiseat.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garsavan.uikit.ui.widget.RefreshRecyclerView;
import com.ixtanix.maiseat.home.R;
import com.ixtanix.maiseat.home.widget.HomeTitleView;

/**
 * Binds feature_home_fragment: the title bar over the content container with the refreshable list.
 */
public final class FeatureHomeFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final HomeTitleView titleView;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final RefreshRecyclerView refreshRecyclerView;

    public FeatureHomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull HomeTitleView titleView,
                                      @NonNull LinearLayout contentContainer, @NonNull RefreshRecyclerView refreshRecyclerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.contentContainer = contentContainer;
        this.refreshRecyclerView = refreshRecyclerView;
    }

    /**
     * The return type is narrowed to FrameLayout, so callers need no cast.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the XML root's layout_ attributes are not turned into layout params,
        // and the view is left unattached for the caller to place.
        return bind(inflater.inflate(R.layout.feature_home_fragment, null, false));
    }

    @NonNull
    public static FeatureHomeFragmentBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the view is not a FrameLayout; the lookups use the
        // IDs home_title_bar, layout_home_container and refresh_recycler_view.
        return new FeatureHomeFragmentBinding((FrameLayout) view,
                view.findViewById(R.id.home_title_bar),
                view.findViewById(R.id.layout_home_container),
                view.findViewById(R.id.refresh_recycler_view));
    }
}
