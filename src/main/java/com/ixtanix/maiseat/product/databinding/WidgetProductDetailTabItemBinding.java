package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtanix.maiseat.product.R;
import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * Binding for one tab in the product-detail tab bar: a title text plus a divider view.
 */
public final class WidgetProductDetailTabItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IMSTextView tabTitle;

  @NonNull
  public final View tabDivider;

  public WidgetProductDetailTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull IMSTextView tabTitle, @NonNull View tabDivider) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
    this.tabDivider = tabDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds an already inflated view. rootView must be a LinearLayout that contains tv_tab_title and
   * v_tab_divider, otherwise this throws.
   */
  @NonNull
  public static WidgetProductDetailTabItemBinding bind(@NonNull View rootView) {
    // Each lookup updates id, so a missing view is reported by the id that failed.
    int id;
    missingId: {
      id = R.id.tv_tab_title;
      IMSTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.v_tab_divider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other type throws ClassCastException.
      return new WidgetProductDetailTabItemBinding((LinearLayout) rootView, tabTitle,
          tabDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
