/*
 * Holds the views of view_state_view_loading: a LinearLayout root, a TextView message and a
 * progress View. inflate builds the layout and hands it to bind, which looks up both children by
 * ID and throws if either is missing; getRoot returns the root the binding was built from.
 */
package com.garsavan.biz_uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garsavan.biz_uikit.R;

/**
 * Binds view_state_view_loading: the spinning progress view and the message below it.
 */
public final class ViewStateViewLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final View loadingProgress;

  private ViewStateViewLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadingMessage, @NonNull View loadingProgress) {
    this.rootView = rootView;
    this.loadingMessage = loadingMessage;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the new layout rather than the parent;
    // the layout is added to the parent by hand below.
    View root = inflater.inflate(R.layout.view_state_view_loading, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateViewLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID looked up, so a break leaves it on the first missing view, and the
    // exception names that view.
    missingId: {
      id = R.id.loadingMessage;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type fails this cast.
      return new ViewStateViewLoadingBinding((LinearLayout) rootView, loadingMessage,
          loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
