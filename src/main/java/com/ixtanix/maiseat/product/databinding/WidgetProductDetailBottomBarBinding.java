/*
 * Binds widget_product_detail_bottom_bar to typed fields: the countdown holder and its
 * CountDownTimerWidget, the customer-service and want entries, and the main button with its title
 * and subtitle. Every inflate call passes through bind, which checks nine child ids in a fixed
 * order and throws a NullPointerException naming the first absent one. The root itself is not
 * searched for and must be a LinearLayout. Callers reach the views only through these final fields
 * and getRoot, so the layout and this class must keep the same ids and view types.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtanix.maiseat.product.detail.view.countdown.CountDownTimerWidget;

/**
 * The detail bottom bar: countdown, customer service, want and the main button.
 */
public final class WidgetProductDetailBottomBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout countDownSeparatorContainer;

  /**
   * Typed as the app's own countdown view. If the layout puts another view class under
   * count_down_widget, the assignment in bind fails with a ClassCastException rather than the
   * missing-id error.
   */
  @NonNull
  public final CountDownTimerWidget countDownWidget;

  @NonNull
  public final LinearLayout llCustomerService;

  @NonNull
  public final LinearLayout llWantView;

  @NonNull
  public final ImageView ivWantView;

  @NonNull
  public final TextView tvWantView;

  @NonNull
  public final LinearLayout mainButtonContainer;

  @NonNull
  public final TextView tvButtonTitle;

  @NonNull
  public final TextView tvButtonSubtitle;

  /**
   * Takes views that were already found and checks nothing beyond the annotations, so a direct
   * caller must pass views from one inflated layout; bind is the path that guarantees this.
   */
  public WidgetProductDetailBottomBarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout countDownSeparatorContainer, @NonNull CountDownTimerWidget countDownWidget, @NonNull LinearLayout llCustomerService, @NonNull LinearLayout llWantView, @NonNull ImageView ivWantView, @NonNull TextView tvWantView, @NonNull LinearLayout mainButtonContainer, @NonNull TextView tvButtonTitle, @NonNull TextView tvButtonSubtitle) {
    this.rootView = rootView;
    this.countDownSeparatorContainer = countDownSeparatorContainer;
    this.countDownWidget = countDownWidget;
    this.llCustomerService = llCustomerService;
    this.llWantView = llWantView;
    this.ivWantView = ivWantView;
    this.tvWantView = tvWantView;
    this.mainButtonContainer = mainButtonContainer;
    this.tvButtonTitle = tvButtonTitle;
    this.tvButtonSubtitle = tvButtonSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProductDetailBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProductDetailBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false so parent only lends layout params, then adds the view by hand
    // when asked. A true flag with a null parent makes addView throw.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.widget_product_detail_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProductDetailBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // below, with id still holding the resource id that was just searched.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.count_down_separator_container;
      FrameLayout countDownSeparatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (countDownSeparatorContainer == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.count_down_widget;
      CountDownTimerWidget countDownWidget = ViewBindings.findChildViewById(rootView, id);
      if (countDownWidget == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.ll_customer_service;
      LinearLayout llCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerService == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.ll_want_view;
      LinearLayout llWantView = ViewBindings.findChildViewById(rootView, id);
      if (llWantView == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.iv_want_view;
      ImageView ivWantView = ViewBindings.findChildViewById(rootView, id);
      if (ivWantView == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_want_view;
      TextView tvWantView = ViewBindings.findChildViewById(rootView, id);
      if (tvWantView == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.main_button_container;
      LinearLayout mainButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonContainer == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_button_title;
      TextView tvButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonTitle == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_button_subtitle;
      TextView tvButtonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonSubtitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. The cast throws ClassCastException if
      // the inflated root is not a LinearLayout.
      return new WidgetProductDetailBottomBarBinding((LinearLayout) rootView, countDownSeparatorContainer, countDownWidget, llCustomerService, llWantView, ivWantView, tvWantView, mainButtonContainer, tvButtonTitle, tvButtonSubtitle);
    }
    // getResourceName turns the int id back into its package:type/entry name. For example, an
    // absent tv_button_subtitle gives a message ending in id/tv_button_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
