/*
 * Binds a single service entry, a LinearLayout root with one text view for the entry's tag
 * content. inflate creates the view and bind wraps it. A bind failure throws NullPointerException
 * whose message names tv_tag_content.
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
 * One service entry.
 */
public final class LayoutItemServiceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTagContent;

  public LayoutItemServiceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTagContent) {
    this.rootView = rootView;
    this.tvTagContent = tvTagContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for inflating without a parent, for example when the caller adds the
    // view later with its own layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_service_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the row is appended after the
      // parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemServiceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_tag_content;
      TextView tvTagContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTagContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutItemServiceItemBinding((LinearLayout) rootView, tvTagContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
