/*
 * Gives typed access to view_ticket_header_bg, a FrameLayout whose iv_bottom_poster child is
 * exposed as ivBottomPoster. inflate builds the layout unattached, adds it to the parent only when
 * asked, and hands the root to bind. bind resolves the image view and throws if it is missing, so
 * each binding instance holds a non-null MoImageView.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alibaba.pictures.moimage.MoImageView;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds view_ticket_header_bg: the blurred poster behind the detail header.
 */
public final class ViewTicketHeaderBgBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * The field name follows the layout ID iv_bottom_poster and is resolved once in bind.
     */
    public final MoImageView ivBottomPoster;

    private ViewTicketHeaderBgBinding(FrameLayout rootView, MoImageView ivBottomPoster) {
        this.rootView = rootView;
        this.ivBottomPoster = ivBottomPoster;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewTicketHeaderBgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null. Passing the parent to the inflater still
     * gives the root layout params that match it.
     */
    public static ViewTicketHeaderBgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_ticket_header_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewTicketHeaderBgBinding bind(View rootView) {
        // A missing ID throws NullPointerException inside find. A view of another type throws
        // ClassCastException on assignment.
        MoImageView ivBottomPoster = find(rootView, R.id.iv_bottom_poster);
        // This throws ClassCastException if the given root is not a FrameLayout.
        return new ViewTicketHeaderBgBinding((FrameLayout) rootView, ivBottomPoster);
    }

    /**
     * A null lookup becomes a NullPointerException whose message ends with the package-qualified
     * resource name.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
