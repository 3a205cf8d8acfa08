/*
 * Holds direct references to the seat map screen: root LinearLayout, a title bar, a download image
 * and the seat map image. inflate inflates seat_pic_fragment and passes the root to bind, which
 * checks title_bar, iv_seat_download and seat_pic_view in that order. The first view not found
 * ends binding with an exception naming it.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.uikit.ui.widget.IMSTitleBar;

/**
 * The seat map page.
 */
public final class SeatPicFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IMSTitleBar titleBar;

  /**
   * An ImageView bound from iv_seat_download; any click behaviour must be attached by callers.
   */
  @NonNull
  public final ImageView ivSeatDownload;

  @NonNull
  public final ImageView seatPicView;

  public SeatPicFragmentBinding(@NonNull LinearLayout rootView, @NonNull IMSTitleBar titleBar, @NonNull ImageView ivSeatDownload, @NonNull ImageView seatPicView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivSeatDownload = ivSeatDownload;
    this.seatPicView = seatPicView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeatPicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeatPicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.seat_pic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeatPicFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With title_bar and iv_seat_download present but seat_pic_view absent, id is left as
    // seat_pic_view and that name appears in the message.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.title_bar;
      IMSTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.iv_seat_download;
      ImageView ivSeatDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivSeatDownload == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.seat_pic_view;
      ImageView seatPicView = ViewBindings.findChildViewById(rootView, id);
      if (seatPicView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new SeatPicFragmentBinding((LinearLayout) rootView, titleBar, ivSeatDownload, seatPicView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
