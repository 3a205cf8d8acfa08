/*
 * Binds fragment_ticket: a LinearLayout root holding the title bar, the refreshable ticket list, a
 * page error view and the btn_history_ticket text. inflate goes through bind, which looks up each
 * child by id through find in declaration order and throws on the first one missing. The private
 * constructor means every instance comes from bind.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.ticket.widget.PageErrorView;
import com.garsavan.uikit.ui.widget.IMSTitleBar;
import com.garsavan.uikit.ui.widget.RefreshRecyclerView;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds fragment_ticket: the wallet tab: title bar, ticket list, error view and history button.
 */
public final class FragmentTicketBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final IMSTitleBar titleBar;
    public final RefreshRecyclerView refreshView;
    public final PageErrorView errorView;
    public final TextView actionButton;

    private FragmentTicketBinding(LinearLayout rootView, IMSTitleBar titleBar, RefreshRecyclerView refreshView, PageErrorView errorView, TextView actionButton) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.refreshView = refreshView;
        this.errorView = errorView;
        this.actionButton = actionButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTicketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTicketBinding bind(View rootView) {
        IMSTitleBar titleBar = find(rootView, R.id.title_bar);
        RefreshRecyclerView refreshView = find(rootView, R.id.refresh_recycler_view);
        // Field names differ from the ids: errorView is found under empty_state_view, refreshView
        // under refresh_recycler_view and actionButton under btn_history_ticket. Renames in the
        // layout must follow the ids.
        PageErrorView errorView = find(rootView, R.id.empty_state_view);
        TextView actionButton = find(rootView, R.id.btn_history_ticket);
        // The cast throws ClassCastException unless the layout's root is a LinearLayout.
        return new FragmentTicketBinding((LinearLayout) rootView, titleBar, refreshView, errorView, actionButton);
    }

    /**
     * getResourceName turns the int id into its full package:type/entry name for the message. For
     * example, a missing title bar reports a name ending in id/title_bar.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
