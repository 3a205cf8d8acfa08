/*
 * Holds typed references to the root FrameLayout and three child views of the image-browse layout.
 * Both inflate paths end in bind, which looks up each id under the root in turn. The first id not
 * found aborts the lookup, and its resource name goes into the exception. inflate passes false to
 * the inflater and adds the view itself when asked, so bind always receives the layout's own root.
 */
package com.garsavan.biz_uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garsavan.biz_uikit.R;

/**
 * Binds fragment_image_browse_layout: the image pager, its "n/total" indicator and the download
 * button.
 */
public final class FragmentImageBrowseLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ivShareList;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final ViewPager vpImages;

  private FragmentImageBrowseLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ivShareList, @NonNull TextView tvIndicator, @NonNull ViewPager vpImages) {
    this.rootView = rootView;
    this.ivShareList = ivShareList;
    this.tvIndicator = tvIndicator;
    this.vpImages = vpImages;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBrowseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBrowseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than the parent, which the
    // FrameLayout cast in bind needs.
    View root = inflater.inflate(R.layout.fragment_image_browse_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBrowseLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives each failed lookup one error path, and id still holds the id that
    // failed.
    missingId: {
      id = R.id.ivShareList;
      TextView ivShareList = ViewBindings.findChildViewById(rootView, id);
      if (ivShareList == null) {
        break missingId;
      }

      id = R.id.tvIndicator;
      TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.vpImages;
      ViewPager vpImages = ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout.
      return new FragmentImageBrowseLayoutBinding((FrameLayout) rootView, ivShareList,
          tvIndicator, vpImages);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
