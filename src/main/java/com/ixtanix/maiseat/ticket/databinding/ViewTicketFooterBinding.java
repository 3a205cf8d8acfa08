/*
 * Binds the ticket detail footer: four row containers for warm tips, pickup location, order detail
 * and common questions, plus the pickup location text. Both inflate overloads inflate the layout
 * and delegate to bind, which resolves every view by ID and builds the binding only after that.
 * The root is typed as a plain ViewGroup, so the layout may use any container as its root.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.uikit.ui.widget.IMSTextView;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds view_ticket_footer: the detail footer rows.
 */
public final class ViewTicketFooterBinding implements ViewBinding {
    /**
     * Held as a ViewGroup rather than a concrete layout type, so getRoot returns a ViewGroup and
     * callers that need layout-specific methods must cast it.
     */
    private final ViewGroup rootView;
    public final LinearLayout llWarmTips;
    public final LinearLayout llPickUpLocation;
    public final IMSTextView tvPickUpLocation;
    public final LinearLayout llOrderDetail;
    public final LinearLayout llCommonQuestions;

    private ViewTicketFooterBinding(ViewGroup rootView, LinearLayout llWarmTips, LinearLayout llPickUpLocation, IMSTextView tvPickUpLocation, LinearLayout llOrderDetail, LinearLayout llCommonQuestions) {
        this.rootView = rootView;
        this.llWarmTips = llWarmTips;
        this.llPickUpLocation = llPickUpLocation;
        this.tvPickUpLocation = tvPickUpLocation;
        this.llOrderDetail = llOrderDetail;
        this.llCommonQuestions = llCommonQuestions;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static ViewTicketFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewTicketFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_ticket_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The five lookups run in declaration order. The first missing ID throws a
     * NullPointerException that carries its resource name, and no binding is returned.
     */
    public static ViewTicketFooterBinding bind(View rootView) {
        LinearLayout llWarmTips = find(rootView, R.id.ll_warm_tips);
        LinearLayout llPickUpLocation = find(rootView, R.id.ll_pick_up_location);
        IMSTextView tvPickUpLocation = find(rootView, R.id.tv_pick_up_location);
        LinearLayout llOrderDetail = find(rootView, R.id.ll_order_detail);
        LinearLayout llCommonQuestions = find(rootView, R.id.ll_common_questions);
        // The only requirement on the root is that it is a ViewGroup; a single non-container view
        // as root throws ClassCastException here.
        return new ViewTicketFooterBinding((ViewGroup) rootView, llWarmTips, llPickUpLocation, tvPickUpLocation, llOrderDetail, llCommonQuestions);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
