/*
 * Binds the tour-city section, a FrameLayout root around the rvTourCities RecyclerView. inflate
 * delegates to bind, which either wraps the RecyclerView or throws naming rv_tour_cities when it
 * is absent.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Tour-city section binding.
 */
public final class LayoutItemTourCityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * No adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvTourCities;

  public LayoutItemTourCityBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvTourCities) {
    this.rootView = rootView;
    this.rvTourCities = rvTourCities;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTourCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant; the caller adds the root to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTourCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding by hand keeps root as the section view instead
    // of the parent.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_tour_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTourCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.rv_tour_cities;
      RecyclerView rvTourCities = ViewBindings.findChildViewById(rootView, id);
      if (rvTourCities == null) {
        break missingId;
      }

      return new LayoutItemTourCityBinding((FrameLayout) rootView, rvTourCities);
    }
    // Only one id is looked up, so any failure here concerns rv_tour_cities.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
