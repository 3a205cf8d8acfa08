/*
 * Inflates the image-browse dialog layout and keeps typed references to its root frame, save
 * button, loading container and photo view. inflate is the only factory here. It inflates without
 * a parent, then resolves the three child views in a fixed order. It either builds the binding or
 * throws, naming the first id it could not find.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtanix.maiseat.product.R;
import com.garsavan.biz.uikit.ui.browseimage.photoview.PhotoView;

public final class DialogImageBrowseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final PhotoView photoView;

  public DialogImageBrowseBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnSave,
      @NonNull FrameLayout loadingContainer, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.loadingContainer = loadingContainer;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root are not turned into layout
    // parameters, so whoever adds this view must supply them.
    View rootView = inflater.inflate(R.layout.dialog_image_browse, null, false);
    // Each lookup updates id, so a missing view is reported by the id that failed.
    int id;
    missingId: {
      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root is cast only after the first lookup succeeds; a layout whose root is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      return new DialogImageBrowseBinding(root, btnSave, loadingContainer, photoView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
