/*
 * Binds the service section: a LinearLayout root with a title text and an inner LinearLayout
 * content container. inflate hands the new view tree to bind. bind looks up tv_service_title and
 * then ll_content. It either builds the binding or throws NullPointerException with the resource
 * name of the id it did not find.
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
 * Service section binding.
 */
public final class LayoutItemServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvServiceTitle;

  /**
   * Exposed as is; this binding adds no children to it.
   */
  @NonNull
  public final LinearLayout llContent;

  public LayoutItemServiceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvServiceTitle, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.tvServiceTitle = tvServiceTitle;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, so the view passed to bind is always
    // the inflated root.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_service_title;
      TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      // Resolved through com.ixtanix.maiseat.R, unlike the title's product-module R, so the id
      // must exist in that class.
      id = com.ixtanix.maiseat.R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      return new LayoutItemServiceBinding((LinearLayout) rootView, tvServiceTitle, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
