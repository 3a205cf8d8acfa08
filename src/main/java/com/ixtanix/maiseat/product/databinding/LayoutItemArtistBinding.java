/*
 * Binds the artists section's layout: its title, the "more" row and the artist list. inflate
 * creates the view and passes it to bind, which finds each child by ID in order. A missing view
 * ends the search at once and throws a NullPointerException naming that ID.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The artists section.
 */
public final class LayoutItemArtistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvArtistTitle;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RecyclerView rvArtists;

  public LayoutItemArtistBinding(@NonNull LinearLayout rootView, @NonNull TextView tvArtistTitle, @NonNull LinearLayout llMore, @NonNull RecyclerView rvArtists) {
    this.rootView = rootView;
    this.tvArtistTitle = tvArtistTitle;
    this.llMore = llMore;
    this.rvArtists = rvArtists;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to the parent if asked; the returned binding's root
    // is the section itself, and attaching needs a non-null parent.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemArtistBinding bind(@NonNull View rootView) {
    int id;
    // The ID checked last is kept in id, so the throw below reports the first view that is
    // missing.
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.tv_artist_title;
      TextView tvArtistTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistTitle == null) {
        break missingId;
      }

      // This ID comes from the com.ixtanix.maiseat R class, while the other lookups use the
      // product module's R class.
      id = com.ixtanix.maiseat.R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      // The layout ID is rv_artist_list, but the field is named rvArtists.
      id = com.ixtanix.maiseat.product.R.id.rv_artist_list;
      RecyclerView rvArtists = ViewBindings.findChildViewById(rootView, id);
      if (rvArtists == null) {
        break missingId;
      }

      // Only reached when all three views exist; the root has to be a LinearLayout.
      return new LayoutItemArtistBinding((LinearLayout) rootView, tvArtistTitle, llMore, rvArtists);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
