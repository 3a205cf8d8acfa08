/*
 * Holds direct references to the venue row: root LinearLayout, three texts and a seat image.
 * inflate inflates layout_item_venue and passes the root to bind, which looks up tv_venue,
 * tv_show_time, tv_local_time_tag and btn_seat in that order, throwing at the first missing one.
 * Field names differ from the ids they are bound from, so finding a view in the layout means using
 * the id in bind.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The venue row.
 */
public final class LayoutItemVenueBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from id tv_venue.
   */
  @NonNull
  public final TextView tvName;

  /**
   * Bound from id tv_show_time.
   */
  @NonNull
  public final TextView tvTime;

  /**
   * Bound from id tv_local_time_tag.
   */
  @NonNull
  public final TextView tvTimezone;

  /**
   * Bound from id btn_seat, which must be an ImageView or a subclass even though the id reads like
   * a button.
   */
  @NonNull
  public final ImageView ivSeatPic;

  public LayoutItemVenueBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvTimezone, @NonNull ImageView ivSeatPic) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTimezone = tvTimezone;
    this.ivSeatPic = ivSeatPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVenueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVenueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_venue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVenueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_venue;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_show_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_local_time_tag;
      TextView tvTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezone == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.btn_seat;
      ImageView ivSeatPic = ViewBindings.findChildViewById(rootView, id);
      if (ivSeatPic == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires a LinearLayout root.
      return new LayoutItemVenueBinding((LinearLayout) rootView, tvName, tvTime, tvTimezone, ivSeatPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
