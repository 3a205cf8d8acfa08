/*
 * Holds direct references to one tour-city row: root LinearLayout, city name, date range and
 * status tag texts. inflate inflates layout_item_tour_city_item and passes the result to bind, or
 * bind can wrap a root inflated elsewhere. bind checks city name, date range and status tag in
 * that order and throws at the first one missing.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One tour city.
 */
public final class LayoutItemTourCityItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvStatusTag;

  public LayoutItemTourCityItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCityName, @NonNull TextView tvDateRange, @NonNull TextView tvStatusTag) {
    this.rootView = rootView;
    this.tvCityName = tvCityName;
    this.tvDateRange = tvDateRange;
    this.tvStatusTag = tvStatusTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTourCityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTourCityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_tour_city_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTourCityItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its identifier in id before searching, so a break leaves id naming the
    // missing view. With tv_city_name and tv_date_range present but tv_status_tag absent, the
    // message names tv_status_tag.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_city_name;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_date_range;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_status_tag;
      TextView tvStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutItemTourCityItemBinding((LinearLayout) rootView, tvCityName, tvDateRange, tvStatusTag);
    }
    // getResourceName supplies the readable resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
