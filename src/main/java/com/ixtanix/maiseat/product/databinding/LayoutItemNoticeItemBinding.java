package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * Binding for one notice entry; only the LinearLayout root is exposed as a field.
 */
public final class LayoutItemNoticeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutItemNoticeItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull IMSTextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
