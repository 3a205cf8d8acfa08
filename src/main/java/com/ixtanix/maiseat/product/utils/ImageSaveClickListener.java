/*
 * Saves one fixed image when a view is clicked. The context and URL captured at construction go to
 * ImageBrowseDialogUtil.saveImage on each click.
 */
package com.ixtanix.maiseat.product.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * 图片保存点击监听器
 * 用于处理图片的保存点击事件
 */
public final class ImageSaveClickListener implements View.OnClickListener {
    public final Context context;
    public final String imageUrl;

    public ImageSaveClickListener(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
    }

    /**
     * 处理点击事件
     * 触发图片保存操作
     * 
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // This uses the ImageBrowseDialogUtil tag, so taps on the save button show up in the same
        // log filter as that utility's own output.
        Log.d("ImageBrowseDialogUtil", "点击保存按钮");
        ImageBrowseDialogUtil.saveImage(context, imageUrl);
    }
}
