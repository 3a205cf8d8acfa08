/*
 * Holds direct references to the project header row's twelve views, from the root FrameLayout down
 * through the content ConstraintLayout, poster and placeholder, title and price texts, to the
 * overlay views. inflate inflates layout_item_project and always hands the root to bind. bind
 * looks up the eleven child views in a fixed order, ending early with an exception at the first
 * one absent, so every field of a returned binding is non-null. One of these ids is resolved
 * through com.ixtanix.maiseat.R instead of the product module's R.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alibaba.pictures.moimage.MoImageView;

/**
 * The project header row.
 */
public final class LayoutItemProjectBinding implements ViewBinding {
  /**
   * Unlike most rows in this package, the root here is a FrameLayout, and getRoot and the cast in
   * bind both rely on that.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final MoImageView ivPoster;

  @NonNull
  public final ImageView ivPosterPlaceholder;

  @NonNull
  public final FrameLayout flProjectTitleContainer;

  @NonNull
  public final ImageView ivMainSellerIcon;

  @NonNull
  public final TextView tvProjectTitle;

  @NonNull
  public final TextView tvProjectPrice;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View vPriceModeOverlay;

  @NonNull
  public final LinearLayout llMainSellerOverlay;

  @NonNull
  public final FrameLayout flMainSellerTextBg;

  @NonNull
  public final TextView tvMainSellerOverlay;

  public LayoutItemProjectBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clContent, @NonNull MoImageView ivPoster, @NonNull ImageView ivPosterPlaceholder, @NonNull FrameLayout flProjectTitleContainer, @NonNull ImageView ivMainSellerIcon, @NonNull TextView tvProjectTitle, @NonNull TextView tvProjectPrice, @NonNull View vPriceModeOverlay, @NonNull LinearLayout llMainSellerOverlay, @NonNull FrameLayout flMainSellerTextBg, @NonNull TextView tvMainSellerOverlay) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivPoster = ivPoster;
    this.ivPosterPlaceholder = ivPosterPlaceholder;
    this.flProjectTitleContainer = flProjectTitleContainer;
    this.ivMainSellerIcon = ivMainSellerIcon;
    this.tvProjectTitle = tvProjectTitle;
    this.tvProjectPrice = tvProjectPrice;
    this.vPriceModeOverlay = vPriceModeOverlay;
    this.llMainSellerOverlay = llMainSellerOverlay;
    this.flMainSellerTextBg = flMainSellerTextBg;
    this.tvMainSellerOverlay = tvMainSellerOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemProjectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, from cl_content to tv_main_seller_overlay. If the poster
    // is present but iv_poster_placeholder is not, binding stops there, and the later overlay
    // views are never checked.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.cl_content;
      // findChildViewById searches the root's descendants; the declared type is applied by an
      // unchecked cast, so a view of another class under this id throws ClassCastException on
      // assignment.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.iv_poster;
      MoImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.iv_poster_placeholder;
      ImageView ivPosterPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterPlaceholder == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.fl_project_title_container;
      FrameLayout flProjectTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flProjectTitleContainer == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.iv_main_seller_icon;
      ImageView ivMainSellerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMainSellerIcon == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_project_title;
      TextView tvProjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectTitle == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_project_price;
      TextView tvProjectPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectPrice == null) {
        break missingId;
      }

      // This id constant is taken from com.ixtanix.maiseat.R, so the overlay in
      // layout_item_project must carry the identifier defined there.
      id = com.ixtanix.maiseat.R.id.v_price_mode_overlay;
      View vPriceModeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vPriceModeOverlay == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.ll_main_seller_overlay;
      LinearLayout llMainSellerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (llMainSellerOverlay == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.fl_main_seller_text_bg;
      FrameLayout flMainSellerTextBg = ViewBindings.findChildViewById(rootView, id);
      if (flMainSellerTextBg == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_main_seller_overlay;
      TextView tvMainSellerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvMainSellerOverlay == null) {
        break missingId;
      }

      // The cast requires the inflated or passed-in root to be a FrameLayout.
      return new LayoutItemProjectBinding((FrameLayout) rootView, clContent, ivPoster, ivPosterPlaceholder, flProjectTitleContainer, ivMainSellerIcon, tvProjectTitle, tvProjectPrice, vPriceModeOverlay, llMainSellerOverlay, flMainSellerTextBg, tvMainSellerOverlay);
    }
    // Reached only through a break; id holds the first missing view, whose full resource name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
