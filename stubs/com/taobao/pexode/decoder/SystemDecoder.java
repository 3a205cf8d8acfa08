// Stand-in for Pexode's SystemDecoder (the platform BitmapFactory).
package com.taobao.pexode.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class SystemDecoder implements Decoder {
    @Override
    public boolean canDecode(byte[] data) {
        return data != null && data.length > 0;
    }

    @Override
    public Bitmap decode(byte[] data, BitmapFactory.Options options) {
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
