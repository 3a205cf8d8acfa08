package com.ixtanix.maiseat.product.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * Binding for an important-notice row: a LinearLayout root holding a single IMSTextView exposed as
 * text.
 */
public final class ItemImportantNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IMSTextView text;

  public ItemImportantNoticeBinding(@NonNull LinearLayout rootView, @NonNull IMSTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
