/*
 * Wraps one history ticket card and exposes its project image and four text views, using the same
 * inflate-then-bind flow as the wallet card but without a date view. bind finds every child by ID
 * before it builds the binding, so a layout that lacks any of them throws instead of producing
 * fields that are partly null. getRoot returns the LinearLayout that bind received.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alibaba.pictures.moimage.MoImageView;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds item_ticket_history_card: one history ticket card.
 */
public final class ItemTicketHistoryCardBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MoImageView ivProjectImage;
    public final TextView tvTimeTitle;
    public final TextView tvProjectName;
    public final TextView tvVenueName;
    public final TextView tvTicketQuantity;

    private ItemTicketHistoryCardBinding(LinearLayout rootView, MoImageView ivProjectImage, TextView tvTimeTitle, TextView tvProjectName, TextView tvVenueName, TextView tvTicketQuantity) {
        this.rootView = rootView;
        this.ivProjectImage = ivProjectImage;
        this.tvTimeTitle = tvTimeTitle;
        this.tvProjectName = tvProjectName;
        this.tvVenueName = tvVenueName;
        this.tvTicketQuantity = tvTicketQuantity;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTicketHistoryCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent.addView is called, so callers that pass true must also
     * pass a parent. When it is false, the parent only shapes the root's layout params.
     */
    public static ItemTicketHistoryCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ticket_history_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTicketHistoryCardBinding bind(View rootView) {
        MoImageView ivProjectImage = find(rootView, R.id.iv_project_image);
        TextView tvTimeTitle = find(rootView, R.id.tv_time_title);
        TextView tvProjectName = find(rootView, R.id.tv_project_name);
        TextView tvVenueName = find(rootView, R.id.tv_venue_name);
        TextView tvTicketQuantity = find(rootView, R.id.tv_ticket_quantity);
        // Because of this cast, bind accepts only a LinearLayout root. The view passed in must be
        // the layout's root and not one of its children, since the lookups search below it.
        return new ItemTicketHistoryCardBinding((LinearLayout) rootView, ivProjectImage, tvTimeTitle, tvProjectName, tvVenueName, tvTicketQuantity);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
