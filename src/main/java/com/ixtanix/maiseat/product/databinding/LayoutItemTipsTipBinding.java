/*
 * Implements ViewBinding for a tips entry without any bound views or factories.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutItemTipsTipBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
