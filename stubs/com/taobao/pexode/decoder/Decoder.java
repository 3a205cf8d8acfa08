// Stand-in for Pexode's Decoder (one image format decoder).
package com.taobao.pexode.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface Decoder {
    boolean canDecode(byte[] data);

    Bitmap decode(byte[] data, BitmapFactory.Options options);
}
