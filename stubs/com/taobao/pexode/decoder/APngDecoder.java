// Stand-in for Pexode's APngDecoder: an animated PNG is shown by its first frame through BitmapFactory.
package com.taobao.pexode.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class APngDecoder implements Decoder {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    private static final byte[] ACTL = {'a', 'c', 'T', 'L'};

    @Override
    public boolean canDecode(byte[] data) {
        if (data == null || data.length < 8) return false;
        for (int i = 0; i < PNG.length; i++) if (data[i] != PNG[i]) return false;
        // the animation control chunk comes before the first image data
        int limit = Math.min(data.length - ACTL.length, 256);
        for (int i = 8; i < limit; i++) {
            if (data[i] == ACTL[0] && data[i + 1] == ACTL[1] && data[i + 2] == ACTL[2] && data[i + 3] == ACTL[3]) return true;
        }
        return false;
    }

    @Override
    public Bitmap decode(byte[] data, BitmapFactory.Options options) {
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
