/*
 * Binds the important-notice dialog's layout. inflate builds it and can add it to a parent; bind
 * finds the title, notice list, loading container and confirm button by ID under the root. Lookups
 * are checked in order, and the first missing view breaks out of the labelled block. Its resource
 * name then goes into a NullPointerException, so any binding that is returned has all four views.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtanix.maiseat.product.dialog.MaxHeightRecyclerView;

/**
 * The important-notice dialog.
 */
public final class DialogImportantNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MaxHeightRecyclerView rvNotices;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final TextView btnConfirm;

  public DialogImportantNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull MaxHeightRecyclerView rvNotices, @NonNull FrameLayout loadingContainer, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rvNotices = rvNotices;
    this.loadingContainer = loadingContainer;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportantNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportantNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding afterwards applies the parent's layout params but
    // returns the inflated root instead of the parent; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.dialog_important_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportantNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being checked, so after a break it names the view that was not found.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_title;
      // findChildViewById searches the root's descendants by ID.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.rv_notices;
      MaxHeightRecyclerView rvNotices = ViewBindings.findChildViewById(rootView, id);
      if (rvNotices == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root has to be a LinearLayout for the
      // cast.
      return new DialogImportantNoticeBinding((LinearLayout) rootView, tvTitle, rvNotices, loadingContainer, btnConfirm);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
