/*
 * Holds direct references to the product detail screen's main views: a RecyclerView, a title bar,
 * tab navigation, an error page, a translate button and a bottom bar, all under a ConstraintLayout
 * root. inflate inflates product_detail_fragment and passes the root to bind. bind looks up the
 * six children in a fixed order and throws at the first missing one, so a returned binding has all
 * seven fields non-null. Several fields use custom view classes, so each id must map to a view of
 * exactly that class or a subclass.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.uikit.ui.widget.IMSTitleBar;
import com.ixtanix.maiseat.product.detail.view.AITranslateButton;
import com.ixtanix.maiseat.product.detail.view.PageErrorContainer;
import com.ixtanix.maiseat.product.detail.view.ProductDetailBottomBarContainer;
import com.ixtanix.maiseat.product.detail.view.ProductDetailTabNavigationContainer;

/**
 * The product detail page: title bar, list, sticky tabs, error page, translate button and bottom bar.
 */
public final class ProductDetailFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this ConstraintLayout, and the cast in bind requires the layout's root to be
   * one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView productDetailRecyclerView;

  @NonNull
  public final IMSTitleBar titleBar;

  /**
   * A custom container type; the view under tab_navigation must be a
   * ProductDetailTabNavigationContainer or a subclass.
   */
  @NonNull
  public final ProductDetailTabNavigationContainer tabNavigation;

  @NonNull
  public final PageErrorContainer errorPage;

  @NonNull
  public final AITranslateButton translateButton;

  @NonNull
  public final ProductDetailBottomBarContainer bottomBar;

  public ProductDetailFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView productDetailRecyclerView, @NonNull IMSTitleBar titleBar, @NonNull ProductDetailTabNavigationContainer tabNavigation, @NonNull PageErrorContainer errorPage, @NonNull AITranslateButton translateButton, @NonNull ProductDetailBottomBarContainer bottomBar) {
    this.rootView = rootView;
    this.productDetailRecyclerView = productDetailRecyclerView;
    this.titleBar = titleBar;
    this.tabNavigation = tabNavigation;
    this.errorPage = errorPage;
    this.translateButton = translateButton;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the parent only supplies layout params and a detached
    // root is possible.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.product_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The list is resolved first and the bottom bar last. If the title bar is missing, the message
    // names title_bar and the later custom views are not checked.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.product_detail_recycler_view;
      // findChildViewById returns its generic type through an unchecked cast; if the view under
      // this id is of another class, assigning it throws ClassCastException instead of breaking to
      // the missing-id path.
      RecyclerView productDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productDetailRecyclerView == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.title_bar;
      IMSTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tab_navigation;
      ProductDetailTabNavigationContainer tabNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tabNavigation == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.error_page;
      PageErrorContainer errorPage = ViewBindings.findChildViewById(rootView, id);
      if (errorPage == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.translate_button;
      AITranslateButton translateButton = ViewBindings.findChildViewById(rootView, id);
      if (translateButton == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.bottom_bar;
      ProductDetailBottomBarContainer bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      return new ProductDetailFragmentBinding((ConstraintLayout) rootView, productDetailRecyclerView, titleBar, tabNavigation, errorPage, translateButton, bottomBar);
    }
    // Only reached by a break, with id holding the missing view's identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
