/*
 * Holds direct references to one artist row's root LinearLayout, its artist image and its artist
 * name text, so callers can reach them without searching the view tree again. A binding comes
 * either from inflate, which inflates layout_item_artist_item_multiple and hands the result to
 * bind, or from bind on a root inflated elsewhere. The image is checked before the name, and the
 * first view not found stops binding with an exception.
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
 * One artist, multiple layout.
 */
public final class LayoutItemArtistItemMultipleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MoImageView ivArtistPic;

  @NonNull
  public final TextView tvArtistName;

  public LayoutItemArtistItemMultipleBinding(@NonNull LinearLayout rootView, @NonNull MoImageView ivArtistPic, @NonNull TextView tvArtistName) {
    this.rootView = rootView;
    this.ivArtistPic = ivArtistPic;
    this.tvArtistName = tvArtistName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemArtistItemMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemArtistItemMultipleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only shapes the root's layout
    // params; attaching happens just below. Passing attachToParent as true with a null parent
    // fails at addView.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_artist_item_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemArtistItemMultipleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the identifier just
    // tried. If the image is found but the name is not, the message carries the full resource name
    // of tv_artist_name.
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

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutItemArtistItemMultipleBinding((LinearLayout) rootView, ivArtistPic, tvArtistName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
