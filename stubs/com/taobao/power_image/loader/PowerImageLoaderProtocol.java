// Stand-in for power_image's loader protocol (one image source the Flutter side can ask for).
package com.taobao.power_image.loader;

import android.graphics.drawable.Drawable;

public interface PowerImageLoaderProtocol {
    void handleRequest(String src, int width, int height, Callback callback);

    interface Callback {
        void onResult(Drawable drawable, String errorMessage);
    }
}
