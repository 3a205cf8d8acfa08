/*
 * Inflates or wraps the ticket history layout and exposes its title bar, refreshable list and
 * state view as fields. Both inflate overloads end in bind, which looks up each child by ID
 * through find and fails fast on the first one that is missing. bind passes the one PageErrorView
 * it finds into both state-view fields, so either name reaches the same widget.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.ticket.widget.PageErrorView;
import com.garsavan.uikit.ui.widget.IMSTitleBar;
import com.garsavan.uikit.ui.widget.RefreshRecyclerView;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds fragment_ticket_history: the history page: title bar, list and empty/error view (errTicketHistory and emptyStateView are the same view).
 */
public final class FragmentTicketHistoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final IMSTitleBar wdMain;
    public final RefreshRecyclerView rcvTicket;
    public final PageErrorView errTicketHistory;
    public final PageErrorView emptyStateView;

    private FragmentTicketHistoryBinding(LinearLayout rootView, IMSTitleBar wdMain, RefreshRecyclerView rcvTicket, PageErrorView errTicketHistory, PageErrorView emptyStateView) {
        this.rootView = rootView;
        this.wdMain = wdMain;
        this.rcvTicket = rcvTicket;
        this.errTicketHistory = errTicketHistory;
        this.emptyStateView = emptyStateView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTicketHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attachToRoot false, so the root gets layout params from
     * that parent without being added to it. The root is added by hand only when attachToParent is
     * true, and in that case parent must be non-null because parent.addView is called on it.
     */
    public static FragmentTicketHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ticket_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTicketHistoryBinding bind(View rootView) {
        IMSTitleBar wdMain = find(rootView, R.id.title_bar);
        RefreshRecyclerView rcvTicket = find(rootView, R.id.refresh_recycler_view);
        PageErrorView errTicketHistory = find(rootView, R.id.empty_state_view);
        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException here, after all three lookups have succeeded.
        return new FragmentTicketHistoryBinding((LinearLayout) rootView, wdMain, rcvTicket, errTicketHistory, errTicketHistory);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
