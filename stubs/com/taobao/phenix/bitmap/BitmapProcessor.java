// Stand-in for Phenix's BitmapProcessor (a step that turns a decoded bitmap into another).
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    /** Part of the memory-cache key: two processors with one id must give the same output. */
    String getId();

    Bitmap process(String url, BitmapSupplier supplier, Bitmap bitmap);

    interface BitmapSupplier {
        Bitmap get(int width, int height, Bitmap.Config config);
    }
}
