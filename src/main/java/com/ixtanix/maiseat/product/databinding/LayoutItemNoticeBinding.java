/*
 * Binds the notice section layout: a LinearLayout root with an inner LinearLayout container.
 * inflate delegates to bind, which finds the container and either builds the binding or throws,
 * naming the id it could not find.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Notice section binding.
 */
public final class LayoutItemNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the view whose id is ll_notice_container.
   */
  @NonNull
  public final LinearLayout cvNotice;

  public LayoutItemNoticeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cvNotice) {
    this.rootView = rootView;
    this.cvNotice = cvNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add the returned root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the views below rootView, so the root itself never matches this id.
      id = com.ixtanix.maiseat.product.R.id.ll_notice_container;
      LinearLayout cvNotice = ViewBindings.findChildViewById(rootView, id);
      if (cvNotice == null) {
        break missingId;
      }

      return new LayoutItemNoticeBinding((LinearLayout) rootView, cvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example package:id/ll_notice_container.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
