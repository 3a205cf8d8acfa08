/*
 * Satisfies the ViewBinding contract for the multi-image browse dialog without holding any views.
 */
package com.ixtanix.maiseat.product.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * 商品详情-浏览所有图片多图 viewbinding
 */
public final class DialogImageBrowseMultiBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
