/*
 * Saves one fixed image on a long press. The context and URL captured at construction go to
 * ImageBrowseDialogUtil.saveImage, the same save call that ImageSaveClickListener makes.
 */
package com.ixtanix.maiseat.product.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * 图片保存长按监听器
 * 用于处理图片的长按保存操作
 */
public final class ImageSaveLongClickListener implements View.OnLongClickListener {
    public final Context context;
    public final String imageUrl;

    public ImageSaveLongClickListener(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
    }

    /**
     * 处理长按事件
     * 触发图片保存操作
     * 
     * @param v 长按的视图
     * @return 返回true表示已处理
     */
    @Override
    public final boolean onLongClick(View v) {
        Log.d("ImageBrowseDialogUtil", "长按图片，触发保存");
        ImageBrowseDialogUtil.saveImage(context, imageUrl);
        // Returning true consumes the long press, so the view does not also perform its click when
        // the finger is lifted.
        return true;
    }
}
