/*
 * Binds the tile for adding a tour city: a LinearLayout root holding an icon text view and a label
 * text view. bind resolves tv_add_icon before tv_add_text. Whichever is missing first is named in
 * the NullPointerException, and the later lookup does not run. inflate covers creating the tile
 * with or without a parent.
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
 * The tour-city add tile.
 */
public final class LayoutItemTourCityAddBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAddIcon;

  @NonNull
  public final TextView tvAddText;

  public LayoutItemTourCityAddBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddIcon, @NonNull TextView tvAddText) {
    this.rootView = rootView;
    this.tvAddIcon = tvAddIcon;
    this.tvAddText = tvAddText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTourCityAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTourCityAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens on the next lines so that
    // root stays the tile itself.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_tour_city_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTourCityAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_add_icon;
      TextView tvAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvAddIcon == null) {
        break missingId;
      }

      // Reached only if the icon was found.
      id = com.ixtanix.maiseat.product.R.id.tv_add_text;
      TextView tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast assumes a LinearLayout at the top of the layout.
      return new LayoutItemTourCityAddBinding((LinearLayout) rootView, tvAddIcon, tvAddText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
