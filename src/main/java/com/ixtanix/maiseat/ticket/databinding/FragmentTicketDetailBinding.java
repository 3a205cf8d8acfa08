/*
 * Binds fragment_ticket_detail, whose root is a FrameLayout, to seven views: the header
 * background, title bar, content scroll view, header, QR code and footer views, and a page error
 * view used as the empty view. inflate ends in bind, which finds each child by id through find and
 * builds the binding only when every one exists. The private constructor means each instance comes
 * from bind.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.ticket.detail.widget.TicketFooterView;
import com.garsavan.ticket.detail.widget.TicketHeaderBgView;
import com.garsavan.ticket.detail.widget.TicketHeaderView;
import com.garsavan.ticket.detail.widget.TicketQrCodeView;
import com.garsavan.ticket.widget.PageErrorView;
import com.garsavan.uikit.ui.widget.IMSTitleBar;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds fragment_ticket_detail: the ticket detail page.
 */
public final class FragmentTicketDetailBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TicketHeaderBgView headerBgView;
    public final IMSTitleBar titleBar;
    public final ScrollView contentLayout;
    public final TicketHeaderView headerView;
    public final TicketQrCodeView qrCodeView;
    public final TicketFooterView footerView;
    public final PageErrorView emptyView;

    private FragmentTicketDetailBinding(FrameLayout rootView, TicketHeaderBgView headerBgView, IMSTitleBar titleBar, ScrollView contentLayout, TicketHeaderView headerView, TicketQrCodeView qrCodeView, TicketFooterView footerView, PageErrorView emptyView) {
        this.rootView = rootView;
        this.headerBgView = headerBgView;
        this.titleBar = titleBar;
        this.contentLayout = contentLayout;
        this.headerView = headerView;
        this.qrCodeView = qrCodeView;
        this.footerView = footerView;
        this.emptyView = emptyView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentTicketDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTicketDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so parent only provides layout params. When attachToParent is
        // true the view is added here, and a null parent then makes addView throw.
        View root = inflater.inflate(R.layout.fragment_ticket_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in this order, and the first absent id ends bind with a NullPointerException. A
     * view of the wrong class under an id fails instead with a ClassCastException at its
     * assignment.
     */
    public static FragmentTicketDetailBinding bind(View rootView) {
        TicketHeaderBgView headerBgView = find(rootView, R.id.ticket_header_bg);
        IMSTitleBar titleBar = find(rootView, R.id.title_bar);
        // contentLayout is looked up as content_scroll_view and emptyView as empty_state_view, the
        // same id the ticket list page uses for its error view.
        ScrollView contentLayout = find(rootView, R.id.content_scroll_view);
        TicketHeaderView headerView = find(rootView, R.id.ticket_header);
        TicketQrCodeView qrCodeView = find(rootView, R.id.ticket_qr_code);
        TicketFooterView footerView = find(rootView, R.id.ticket_footer);
        PageErrorView emptyView = find(rootView, R.id.empty_state_view);
        // The cast requires a FrameLayout root, unlike the LinearLayout roots of the other ticket
        // bindings.
        return new FragmentTicketDetailBinding((FrameLayout) rootView, headerBgView, titleBar, contentLayout, headerView, qrCodeView, footerView, emptyView);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
