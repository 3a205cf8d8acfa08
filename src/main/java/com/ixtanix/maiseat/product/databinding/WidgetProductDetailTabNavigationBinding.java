/*
 * Binds the product-detail tab navigation layout, a FrameLayout root that wraps a Material
 * TabLayout. inflate creates the view tree, optionally appends it to a parent, and passes it to
 * bind. bind resolves tab_layout or throws NullPointerException with that id's resource name.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

public final class WidgetProductDetailTabNavigationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The binding sets no tabs or listeners on it.
   */
  @NonNull
  public final TabLayout tabLayout;

  public WidgetProductDetailTabNavigationBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProductDetailTabNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProductDetailTabNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so the returned root is the
    // navigation view and not the parent.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.widget_product_detail_tab_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProductDetailTabNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the layout.
      return new WidgetProductDetailTabNavigationBinding((FrameLayout) rootView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
