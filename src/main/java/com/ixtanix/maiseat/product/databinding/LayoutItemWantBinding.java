/*
 * Holds direct references to the want row: root LinearLayout, an inner LinearLayout, a count text,
 * a LinearLayout used as the button, its state image and its label text. inflate inflates
 * layout_item_want and passes the root to bind. bind resolves five children in order and stops
 * with an exception at the first one absent. The first id comes from com.ixtanix.maiseat.R and the
 * rest from the product module's R.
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
 * The want row.
 */
public final class LayoutItemWantBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved through com.ixtanix.maiseat.R.id.ll_want, so the layout's view must use the
   * identifier defined there.
   */
  @NonNull
  public final LinearLayout llWant;

  /**
   * Bound from id tv_want_count.
   */
  @NonNull
  public final TextView tvWant;

  /**
   * The button is a LinearLayout container rather than a Button. Its child ivWantState and the
   * label tvWantButtonText are bound separately so their image and text can be changed
   * independently.
   */
  @NonNull
  public final LinearLayout btnWant;

  @NonNull
  public final ImageView ivWantState;

  @NonNull
  public final TextView tvWantButtonText;

  public LayoutItemWantBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llWant, @NonNull TextView tvWant, @NonNull LinearLayout btnWant, @NonNull ImageView ivWantState, @NonNull TextView tvWantButtonText) {
    this.rootView = rootView;
    this.llWant = llWant;
    this.tvWant = tvWant;
    this.btnWant = btnWant;
    this.ivWantState = ivWantState;
    this.tvWantButtonText = tvWantButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemWantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemWantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_want, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemWantBinding bind(@NonNull View rootView) {
    int id;
    // If ll_want and tv_want_count are found but btn_want is not, binding stops there with id
    // naming btn_want, and the state image and label are not checked.
    missingId: {
      id = com.ixtanix.maiseat.R.id.ll_want;
      LinearLayout llWant = ViewBindings.findChildViewById(rootView, id);
      if (llWant == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_want_count;
      TextView tvWant = ViewBindings.findChildViewById(rootView, id);
      if (tvWant == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.btn_want;
      LinearLayout btnWant = ViewBindings.findChildViewById(rootView, id);
      if (btnWant == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.iv_want_state;
      ImageView ivWantState = ViewBindings.findChildViewById(rootView, id);
      if (ivWantState == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_want_button_text;
      TextView tvWantButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvWantButtonText == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new LayoutItemWantBinding((LinearLayout) rootView, llWant, tvWant, btnWant, ivWantState, tvWantButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
