/*
 * Implements ViewBinding for the price section without holding or inflating any views.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * 项目详情中 Price 相关
 */
public final class LayoutItemPriceBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
