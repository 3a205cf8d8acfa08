/*
 * Ties the widget_error_page layout to typed fields for its icon, message text and retry view.
 * Both inflate overloads end in bind, which looks up each child by resource id under the given
 * root. It fails with a NullPointerException that names the first id it cannot find, so no binding
 * is ever built half-filled. The root must be a LinearLayout, since bind casts it to one.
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
 * The error page: icon, message and retry button.
 */
public final class WidgetErrorPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView btnRetry;

  public WidgetErrorPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorIcon, @NonNull TextView errorMessage, @NonNull TextView btnRetry) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetErrorPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params, then adds the view
    // by hand when asked. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.widget_error_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetErrorPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after a break the id still names the view that
    // was missing. For example, with no error_message child, id holds R.id.error_message and the
    // message ends in id/error_message.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      return new WidgetErrorPageBinding((LinearLayout) rootView, errorIcon, errorMessage, btnRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
