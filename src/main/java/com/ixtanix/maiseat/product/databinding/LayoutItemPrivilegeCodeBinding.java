/*
 * Holds direct references to the privilege-code section: root LinearLayout, title text and a
 * LinearLayout that serves as a container for item views. inflate inflates
 * layout_item_privilege_code and passes the result to bind. bind checks the title before the
 * container and throws for the first one missing. Nothing here fills the container, so callers add
 * the item views.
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
 * The privilege-code section.
 */
public final class LayoutItemPrivilegeCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Kept as a LinearLayout so callers can add item views to it directly.
   */
  @NonNull
  public final LinearLayout llPrivilegeItemsContainer;

  public LayoutItemPrivilegeCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull LinearLayout llPrivilegeItemsContainer) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.llPrivilegeItemsContainer = llPrivilegeItemsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPrivilegeCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPrivilegeCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_privilege_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPrivilegeCodeBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup id still holds that view's identifier, which the error path below turns
    // into a resource name.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.ll_privilege_items_container;
      LinearLayout llPrivilegeItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPrivilegeItemsContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutItemPrivilegeCodeBinding((LinearLayout) rootView, tvTitle, llPrivilegeItemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
