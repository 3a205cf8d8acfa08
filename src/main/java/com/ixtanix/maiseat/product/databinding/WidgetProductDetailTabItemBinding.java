/*
 * Binds one product-detail tab: a LinearLayout root with a title text and a divider view. bind
 * finds tv_tab_title and then v_tab_divider, and throws NullPointerException naming the first that
 * is missing. inflate wraps inflation, optional attachment to a parent, and the call to bind.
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
 * One tab in the product-detail tab bar: a title text plus a divider view.
 */
public final class WidgetProductDetailTabItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tabTitle;

  /**
   * Typed as plain View, so the divider in the layout may be any view class.
   */
  @NonNull
  public final View tabDivider;

  public WidgetProductDetailTabItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tabTitle, @NonNull View tabDivider) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
    this.tabDivider = tabDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProductDetailTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProductDetailTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so bind receives the tab root; with attachToParent true, a
    // null parent fails on addView.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.widget_product_detail_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProductDetailTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // Tried only after the title lookup succeeds, so a layout missing both reports tv_tab_title.
      id = com.ixtanix.maiseat.product.R.id.v_tab_divider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      return new WidgetProductDetailTabItemBinding((LinearLayout) rootView, tabTitle, tabDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
