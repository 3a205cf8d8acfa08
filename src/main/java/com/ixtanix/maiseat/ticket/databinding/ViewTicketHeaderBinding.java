/*
 * Binds the ticket detail header: a tips container with its global tips text, plus the project
 * name, time and venue texts. inflate creates the tree and hands it to bind. bind finds each view
 * by ID, throwing on the first one that is missing, then passes all of them and the root to the
 * private constructor.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds view_ticket_header: the detail header.
 */
public final class ViewTicketHeaderBinding implements ViewBinding {
    /**
     * Typed as ViewGroup, so getRoot gives no access to layout-specific APIs without a cast.
     */
    private final ViewGroup rootView;
    public final LinearLayout tipsContainer;
    public final TextView tvGlobalTips;
    public final TextView tvProjectName;
    public final TextView tvTime;
    public final TextView tvVenue;

    private ViewTicketHeaderBinding(ViewGroup rootView, LinearLayout tipsContainer, TextView tvGlobalTips, TextView tvProjectName, TextView tvTime, TextView tvVenue) {
        this.rootView = rootView;
        this.tipsContainer = tipsContainer;
        this.tvGlobalTips = tvGlobalTips;
        this.tvProjectName = tvProjectName;
        this.tvTime = tvTime;
        this.tvVenue = tvVenue;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static ViewTicketHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, the inflated header stays detached and the caller must add it.
     * With true, addView appends it as the parent's last child.
     */
    public static ViewTicketHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_ticket_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewTicketHeaderBinding bind(View rootView) {
        LinearLayout tipsContainer = find(rootView, R.id.tips_container);
        TextView tvGlobalTips = find(rootView, R.id.tv_global_tips);
        TextView tvProjectName = find(rootView, R.id.tv_project_name);
        TextView tvTime = find(rootView, R.id.tv_time);
        TextView tvVenue = find(rootView, R.id.tv_venue);
        // Casting to ViewGroup fails with ClassCastException if the layout root is a single view
        // rather than a container.
        return new ViewTicketHeaderBinding((ViewGroup) rootView, tipsContainer, tvGlobalTips, tvProjectName, tvTime, tvVenue);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
