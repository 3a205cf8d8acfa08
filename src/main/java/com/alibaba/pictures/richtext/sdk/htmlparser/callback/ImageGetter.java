/*
 * Contract for loading an image from a URL at a requested width and height, with the result
 * delivered through a callback.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.callback;

public interface ImageGetter {
    void loadImage(String url, int width, int height, ImageGetterCallBack callBack);
}
