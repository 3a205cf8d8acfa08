/*
 * Holds direct references to the payment-limit section: root LinearLayout, title text, tag text
 * and a LinearLayout that serves as a container for item views. inflate inflates
 * layout_item_payment_limit and passes the result to bind, which checks title, then tag, then
 * container and throws for the first missing one. Items are expected to be added to the container
 * by other code, since nothing here fills it.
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
 * The payment-limit section.
 */
public final class LayoutItemPaymentLimitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound from id tv_payment_limit_tag, not from an id matching the field name.
   */
  @NonNull
  public final TextView tvTagLabel;

  /**
   * A LinearLayout kept so callers can add or clear item rows at run time.
   */
  @NonNull
  public final LinearLayout llPaymentLimitItemsContainer;

  public LayoutItemPaymentLimitBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvTagLabel, @NonNull LinearLayout llPaymentLimitItemsContainer) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTagLabel = tvTagLabel;
    this.llPaymentLimitItemsContainer = llPaymentLimitItemsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPaymentLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPaymentLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_payment_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPaymentLimitBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block leaves id set to the first view that was not found. For example, if
    // tv_title and the tag exist but the container does not, the message names
    // ll_payment_limit_items_container.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_payment_limit_tag;
      TextView tvTagLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTagLabel == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.ll_payment_limit_items_container;
      LinearLayout llPaymentLimitItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentLimitItemsContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutItemPaymentLimitBinding((LinearLayout) rootView, tvTitle, tvTagLabel, llPaymentLimitItemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
