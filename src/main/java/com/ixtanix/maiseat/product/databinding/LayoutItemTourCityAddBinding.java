package com.ixtanix.maiseat.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Tour-city add binding whose only view is its ConstraintLayout root.
 */
public final class LayoutItemTourCityAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutItemTourCityAddBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
