/*
 * Binds one image-browse page layout, a FrameLayout root that holds a PhotoView. Both inflate
 * overloads end in bind, which looks up the photo view and returns the binding, or throws
 * NullPointerException naming the missing id.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.biz.uikit.ui.browseimage.photoview.PhotoView;

/**
 * One image-browse page.
 */
public final class ItemImageBrowsePageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  public ItemImageBrowsePageBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBrowsePageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the inflated root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBrowsePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters, but attaching is done by hand. Inflating with
    // attach true would return the parent rather than the page root that bind needs.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(com.ixtanix.maiseat.product.R.layout.item_image_browse_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBrowsePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ixtanix.maiseat.product.R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      return new ItemImageBrowsePageBinding((FrameLayout) rootView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
