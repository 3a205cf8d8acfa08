/*
 * Gives typed access to view_pdf_ticket_mask, a FrameLayout that holds the PDF ticket use-tips
 * text view. inflate builds the layout unattached, adds it to the parent only when asked, and
 * hands the root to bind. bind resolves tv_pdf_ticket_use_tips and throws if it is absent, so a
 * constructed binding always holds a non-null tips view.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.uikit.ui.widget.IMSTextView;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds view_pdf_ticket_mask: the PDF ticket mask with its use tips.
 */
public final class ViewPdfTicketMaskBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * This is resolved once in bind and keeps pointing at the child of this binding's root.
     */
    public final IMSTextView tvPdfTicketUseTips;

    private ViewPdfTicketMaskBinding(FrameLayout rootView, IMSTextView tvPdfTicketUseTips) {
        this.rootView = rootView;
        this.tvPdfTicketUseTips = tvPdfTicketUseTips;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewPdfTicketMaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null. Inflating unattached first means bind
     * receives the same root whether or not the view is attached.
     */
    public static ViewPdfTicketMaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_pdf_ticket_mask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewPdfTicketMaskBinding bind(View rootView) {
        // If the layout lacks this ID, find throws here before any binding object is created. If
        // the ID refers to a view that is not an IMSTextView, the assignment throws
        // ClassCastException.
        IMSTextView tvPdfTicketUseTips = find(rootView, R.id.tv_pdf_ticket_use_tips);
        return new ViewPdfTicketMaskBinding((FrameLayout) rootView, tvPdfTicketUseTips);
    }

    /**
     * A null result from ViewBindings.findChildViewById becomes a NullPointerException. Its
     * message is "Missing required view with ID: " followed by the package-qualified resource
     * name.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
