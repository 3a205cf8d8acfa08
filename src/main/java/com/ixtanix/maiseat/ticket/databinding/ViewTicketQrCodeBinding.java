/*
 * Binds the QR area of one ticket, which holds the ticket count and a border container. It also
 * has mode views for dynamic codes, certificates, real-name certificates, third-party masks and
 * PDF masks. The remaining views are a state image, left and right arrows, and the seat, price,
 * code and certificate texts. inflate builds the tree and delegates to bind, which resolves all
 * seventeen child views by ID before calling the private constructor, so every field in a returned
 * binding is non-null. Nothing here chooses which mode view is visible; the binding only holds
 * references.
 */
package com.ixtanix.maiseat.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alibaba.pictures.moimage.MoImageView;
import com.garsavan.ticket.detail.widget.mode.CertModeView;
import com.garsavan.ticket.detail.widget.mode.DynamicQrCodeView;
import com.garsavan.ticket.detail.widget.mode.PdfTicketMaskView;
import com.garsavan.ticket.detail.widget.mode.RealNameCertView;
import com.garsavan.ticket.detail.widget.mode.ThreePartyMaskView;
import com.ixtanix.maiseat.ticket.R;

/**
 * Binds view_ticket_qr_code: the QR area of one ticket.
 */
public final class ViewTicketQrCodeBinding implements ViewBinding {
    /**
     * Typed as ViewGroup, so the layout may use any container as its root, and callers of getRoot
     * must cast for layout-specific APIs.
     */
    private final ViewGroup rootView;
    public final TextView tvTicketCount;
    public final FrameLayout qrCodeBorderContainer;
    public final ImageView ivQrBorderAnimForCert;
    /**
     * The five mode views here are custom widget types. Each must be declared in the layout under
     * its exact class, or the assignment in bind fails with ClassCastException.
     */
    public final DynamicQrCodeView dynamicQrCodeView;
    public final CertModeView certModeView;
    public final RealNameCertView realNameCertView;
    public final ThreePartyMaskView threePartyMaskView;
    public final PdfTicketMaskView pdfTicketMaskView;
    public final MoImageView ivTicketState;
    public final ImageView ivTurnLeft;
    public final ImageView ivTurnRight;
    public final TextView tvTips;
    public final TextView tvSeatInfo;
    public final TextView tvPrice;
    public final TextView tvTnCode;
    public final LinearLayout llCertInfo;
    public final TextView tvCertInfo;

    private ViewTicketQrCodeBinding(ViewGroup rootView, TextView tvTicketCount, FrameLayout qrCodeBorderContainer, ImageView ivQrBorderAnimForCert, DynamicQrCodeView dynamicQrCodeView, CertModeView certModeView, RealNameCertView realNameCertView, ThreePartyMaskView threePartyMaskView, PdfTicketMaskView pdfTicketMaskView, MoImageView ivTicketState, ImageView ivTurnLeft, ImageView ivTurnRight, TextView tvTips, TextView tvSeatInfo, TextView tvPrice, TextView tvTnCode, LinearLayout llCertInfo, TextView tvCertInfo) {
        this.rootView = rootView;
        this.tvTicketCount = tvTicketCount;
        this.qrCodeBorderContainer = qrCodeBorderContainer;
        this.ivQrBorderAnimForCert = ivQrBorderAnimForCert;
        this.dynamicQrCodeView = dynamicQrCodeView;
        this.certModeView = certModeView;
        this.realNameCertView = realNameCertView;
        this.threePartyMaskView = threePartyMaskView;
        this.pdfTicketMaskView = pdfTicketMaskView;
        this.ivTicketState = ivTicketState;
        this.ivTurnLeft = ivTurnLeft;
        this.ivTurnRight = ivTurnRight;
        this.tvTips = tvTips;
        this.tvSeatInfo = tvSeatInfo;
        this.tvPrice = tvPrice;
        this.tvTnCode = tvTnCode;
        this.llCertInfo = llCertInfo;
        this.tvCertInfo = tvCertInfo;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static ViewTicketQrCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * While attachToRoot is false, the parent only supplies layout params. The root is added only
     * when attachToParent is true, which requires parent to be non-null.
     */
    public static ViewTicketQrCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_ticket_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewTicketQrCodeBinding bind(View rootView) {
        // Three lookups, tv_ticket_count, ll_cert_info and tv_cert_info, use IDs from the app
        // module's R class, while the rest use the ticket module's. The layout must declare each
        // view under the matching name, or find throws.
        TextView tvTicketCount = find(rootView, com.ixtanix.maiseat.R.id.tv_ticket_count);
        FrameLayout qrCodeBorderContainer = find(rootView, R.id.qr_code_border_container);
        ImageView ivQrBorderAnimForCert = find(rootView, R.id.iv_qr_border_anim_for_cert);
        DynamicQrCodeView dynamicQrCodeView = find(rootView, R.id.dynamic_qr_code_view);
        CertModeView certModeView = find(rootView, R.id.cert_mode_view);
        RealNameCertView realNameCertView = find(rootView, R.id.real_name_cert_view);
        ThreePartyMaskView threePartyMaskView = find(rootView, R.id.three_party_mask_view);
        PdfTicketMaskView pdfTicketMaskView = find(rootView, R.id.pdf_ticket_mask_view);
        MoImageView ivTicketState = find(rootView, R.id.iv_ticket_state);
        ImageView ivTurnLeft = find(rootView, R.id.iv_turn_left);
        ImageView ivTurnRight = find(rootView, R.id.iv_turn_right);
        TextView tvTips = find(rootView, R.id.tv_tips);
        TextView tvSeatInfo = find(rootView, R.id.tv_seat_info);
        TextView tvPrice = find(rootView, R.id.tv_price);
        TextView tvTnCode = find(rootView, R.id.tv_tn_code);
        LinearLayout llCertInfo = find(rootView, com.ixtanix.maiseat.R.id.ll_cert_info);
        TextView tvCertInfo = find(rootView, com.ixtanix.maiseat.R.id.tv_cert_info);
        // The constructor takes the views by position in field order. Several arguments share a
        // type, so swapping two of the same type would still compile but would bind the wrong
        // views.
        return new ViewTicketQrCodeBinding((ViewGroup) rootView, tvTicketCount, qrCodeBorderContainer, ivQrBorderAnimForCert, dynamicQrCodeView, certModeView, realNameCertView, threePartyMaskView, pdfTicketMaskView, ivTicketState, ivTurnLeft, ivTurnRight, tvTips, tvSeatInfo, tvPrice, tvTnCode, llCertInfo, tvCertInfo);
    }

    /**
     * A missing ID throws a NullPointerException carrying its resource name, so the error names
     * the first absent view in the order bind looks them up.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
