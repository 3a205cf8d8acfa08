/*
 * Binds the rich-content section: a LinearLayout root with a title text and a RecyclerView named
 * rvDetail. Both inflate overloads funnel into bind. bind resolves the two child views in order
 * and returns the binding, or throws NullPointerException naming the first missing id.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Rich-content section binding.
 */
public final class LayoutItemRichBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvRichTitle;

  @NonNull
  public final RecyclerView rvDetail;

  public LayoutItemRichBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRichTitle, @NonNull RecyclerView rvDetail) {
    this.rootView = rootView;
    this.tvRichTitle = tvRichTitle;
    this.rvDetail = rvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemRichBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemRichBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_rich, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemRichBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_rich_title;
      TextView tvRichTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRichTitle == null) {
        break missingId;
      }

      // This id comes from com.ixtanix.maiseat.R, not com.ixtanix.maiseat.product.R as the title's
      // does. The layout's RecyclerView must therefore use the id that this R class defines.
      id = com.ixtanix.maiseat.R.id.rv_detail;
      RecyclerView rvDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvDetail == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new LayoutItemRichBinding((LinearLayout) rootView, tvRichTitle, rvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
