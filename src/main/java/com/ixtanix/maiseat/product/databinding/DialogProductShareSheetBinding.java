/*
 * Binds the product share sheet's layout: the copy-link row with its icon and text, and the cancel
 * text. inflate builds the layout and hands the root to bind. bind looks up each child in a fixed
 * order and stops at the first ID it cannot find, then throws with that ID's resource name. A
 * returned binding therefore holds every view.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The share sheet.
 */
public final class DialogProductShareSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCopyLink;

  @NonNull
  public final ImageView ivCopyLinkIcon;

  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvCancel;

  public DialogProductShareSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutCopyLink, @NonNull ImageView ivCopyLinkIcon, @NonNull TextView tvCopyLink, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.layoutCopyLink = layoutCopyLink;
    this.ivCopyLinkIcon = ivCopyLinkIcon;
    this.tvCopyLink = tvCopyLink;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductShareSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so the method returns the sheet's
    // root even when it attaches; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.dialog_product_share_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductShareSheetBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id left at the
    // lookup that failed.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.layout_copy_link;
      // Lookups go through the root's descendants by ID, one at a time.
      LinearLayout layoutCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyLink == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.iv_copy_link_icon;
      ImageView ivCopyLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyLinkIcon == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_copy_link;
      TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; a root that is not a LinearLayout throws
      // ClassCastException.
      return new DialogProductShareSheetBinding((LinearLayout) rootView, layoutCopyLink, ivCopyLinkIcon, tvCopyLink, tvCancel);
    }
    // Turns the failing numeric ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
