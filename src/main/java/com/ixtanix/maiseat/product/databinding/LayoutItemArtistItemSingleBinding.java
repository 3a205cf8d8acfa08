/*
 * Holds direct references to a single-artist row: root LinearLayout, artist image, name, fans
 * text, recent-shows text and a follow control. inflate inflates layout_item_artist_item_single
 * and always passes the result to bind; bind can also wrap a root inflated elsewhere. bind looks
 * up five views in a fixed order and stops at the first that is missing, so a complete binding has
 * all six non-null references.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alibaba.pictures.moimage.MoImageView;

/**
 * One artist, single layout.
 */
public final class LayoutItemArtistItemSingleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MoImageView ivArtistPic;

  @NonNull
  public final TextView tvArtistName;

  @NonNull
  public final TextView tvArtistFans;

  @NonNull
  public final TextView tvRecentShows;

  /**
   * Although named like a button, this is bound as a TextView; the view with id btn_follow must be
   * a TextView or a subclass.
   */
  @NonNull
  public final TextView btnFollow;

  public LayoutItemArtistItemSingleBinding(@NonNull LinearLayout rootView, @NonNull MoImageView ivArtistPic, @NonNull TextView tvArtistName, @NonNull TextView tvArtistFans, @NonNull TextView tvRecentShows, @NonNull TextView btnFollow) {
    this.rootView = rootView;
    this.ivArtistPic = ivArtistPic;
    this.tvArtistName = tvArtistName;
    this.tvArtistFans = tvArtistFans;
    this.tvRecentShows = tvRecentShows;
    this.btnFollow = btnFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemArtistItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static LayoutItemArtistItemSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself while still using the parent
    // for layout params; attaching is done only by the branch below.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_artist_item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemArtistItemSingleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: image, name, fans, recent shows, follow. A layout missing both
    // tv_artist_fans and btn_follow reports only tv_artist_fans, since the first break ends the
    // search.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.iv_artist_pic;
      MoImageView ivArtistPic = ViewBindings.findChildViewById(rootView, id);
      if (ivArtistPic == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_artist_name;
      TextView tvArtistName = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistName == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_artist_fans;
      TextView tvArtistFans = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistFans == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.tv_recent_shows;
      TextView tvRecentShows = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentShows == null) {
        break missingId;
      }

      id = com.ixtanix.maiseat.product.R.id.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      return new LayoutItemArtistItemSingleBinding((LinearLayout) rootView, ivArtistPic, tvArtistName, tvArtistFans, tvRecentShows, btnFollow);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
