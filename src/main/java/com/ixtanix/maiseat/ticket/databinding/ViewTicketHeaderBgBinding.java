package com.ixtanix.maiseat.ticket.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.alibaba.pictures.moimage.MoImageView;

/**
 * getRoot returns the FrameLayout passed in; bgImage is the image view inside it.
 */
public final class ViewTicketHeaderBgBinding implements ViewBinding {
    public final MoImageView bgImage;
    public final FrameLayout rootView;

    public ViewTicketHeaderBgBinding(FrameLayout rootView, MoImageView bgImage) {
        this.rootView = rootView;
        this.bgImage = bgImage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
