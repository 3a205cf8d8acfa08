package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * Binding for one service entry; only the LinearLayout root is exposed.
 */
public final class LayoutItemServiceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutItemServiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull IMSTextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
