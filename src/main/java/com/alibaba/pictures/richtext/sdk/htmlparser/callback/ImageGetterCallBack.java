/*
 * Receives a loaded drawable together with the URL and size it was requested for.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.callback;

import android.graphics.drawable.Drawable;

public interface ImageGetterCallBack {
    void onImageLoaded(String url, int width, int height, Drawable drawable);
}
