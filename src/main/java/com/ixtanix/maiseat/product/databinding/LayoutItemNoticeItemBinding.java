/*
 * Binds one notice entry: a LinearLayout root with a title text and a RecyclerView for the entry's
 * content. bind resolves tv_notice_title, then rv_notice_content. The first one missing stops the
 * lookups, and its id goes into the thrown message. The RecyclerView's adapter and layout manager
 * are not set here and must be supplied by the code that uses the binding.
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
 * One notice entry.
 */
public final class LayoutItemNoticeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvNoticeTitle;

  @NonNull
  public final RecyclerView rvNoticeContent;

  public LayoutItemNoticeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoticeTitle, @NonNull RecyclerView rvNoticeContent) {
    this.rootView = rootView;
    this.tvNoticeTitle = tvNoticeTitle;
    this.rvNoticeContent = rvNoticeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemNoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemNoticeItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it names the view that
    // failed.
    int id;
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_notice_title;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      // Checked only after the title is found, so if both are missing, only tv_notice_title is
      // reported.
      id = com.ixtanix.maiseat.product.R.id.rv_notice_content;
      RecyclerView rvNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (rvNoticeContent == null) {
        break missingId;
      }

      return new LayoutItemNoticeItemBinding((LinearLayout) rootView, tvNoticeTitle, rvNoticeContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
