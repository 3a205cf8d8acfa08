package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garsavan.biz.uikit.ui.browseimage.photoview.PhotoView;

/**
 * Binding for one image-browse page; only its FrameLayout root is exposed as a field.
 */
public final class ItemImageBrowsePageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemImageBrowsePageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
