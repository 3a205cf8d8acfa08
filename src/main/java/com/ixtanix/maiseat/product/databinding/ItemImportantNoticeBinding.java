/*
 * Binds a notice row layout whose LinearLayout root contains the notice text view. inflate builds
 * the view tree and hands it to bind. bind can also wrap a view tree that was inflated elsewhere,
 * as long as its root is a LinearLayout.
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
 * An important-notice row.
 */
public final class ItemImportantNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvNoticeContent;

  public ItemImportantNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoticeContent) {
    this.rootView = rootView;
    this.tvNoticeContent = tvNoticeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportantNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportantNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated view rather than the parent keeps bind working on the row root;
    // adding it afterwards places it last among the parent's children.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.item_important_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportantNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_notice_content;
      TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemImportantNoticeBinding((LinearLayout) rootView, tvNoticeContent);
    }
    // Reached only through the break when tv_notice_content is absent under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
