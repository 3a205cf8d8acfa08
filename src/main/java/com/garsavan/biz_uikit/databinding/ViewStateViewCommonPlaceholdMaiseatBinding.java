/*
 * Binds the retry button, image and text view of the common placeholder state layout's variant,
 * whose root is a LinearLayout. The static inflate method inflates that layout and adds it to
 * parent, then finds the children in order: button, image, text. It builds the binding only when
 * all three exist. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.garsavan.biz_uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garsavan.biz_uikit.R;
import com.garsavan.uikit.ui.widget.IMSTextView;

public final class ViewStateViewCommonPlaceholdMaiseatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IMSTextView btnRetry;

  @NonNull
  public final ImageView ivPlaceHold;

  @NonNull
  public final IMSTextView tvPlaceHold;

  public ViewStateViewCommonPlaceholdMaiseatBinding(@NonNull LinearLayout rootView,
      @NonNull IMSTextView btnRetry, @NonNull ImageView ivPlaceHold,
      @NonNull IMSTextView tvPlaceHold) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivPlaceHold = ivPlaceHold;
    this.tvPlaceHold = tvPlaceHold;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateViewCommonPlaceholdMaiseatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Each call adds one more inflated copy to parent, because attachToRoot is false and addView
    // follows.
    View root = inflater.inflate(R.layout.view_state_view_common_placehold_maiseat, parent, false);
    parent.addView(root);
    int id;
    missingId: {
      id = R.id.btnRetry;
      IMSTextView btnRetry = ViewBindings.findChildViewById(root, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ivPlaceHold;
      ImageView ivPlaceHold = ViewBindings.findChildViewById(root, id);
      if (ivPlaceHold == null) {
        break missingId;
      }

      id = R.id.tvPlaceHold;
      IMSTextView tvPlaceHold = ViewBindings.findChildViewById(root, id);
      if (tvPlaceHold == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout, or a ClassCastException is
      // thrown here.
      return new ViewStateViewCommonPlaceholdMaiseatBinding((LinearLayout) root, btnRetry,
          ivPlaceHold, tvPlaceHold);
    }
    // getResourceName turns the stored int ID into its resource name for the error message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
