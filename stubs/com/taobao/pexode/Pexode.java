// Stand-in for Pexode (the decoder registry Phenix decodes fetched bytes with).
package com.taobao.pexode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taobao.pexode.common.BytesPool;
import com.taobao.pexode.decoder.Decoder;
import com.taobao.pexode.decoder.SystemDecoder;

import java.util.ArrayList;
import java.util.List;

public final class Pexode {
    /** Set by the app on Android 9; this stand-in keeps it only. */
    public static volatile boolean androidPCompat;

    private static final List<Decoder> decoders = new ArrayList<>();
    private static volatile BytesPool bytesPool;

    private Pexode() {
    }

    /** A decoder installed later is asked before the earlier ones. */
    public static synchronized void installDecoder(Decoder decoder) {
        decoders.add(0, decoder);
    }

    public static void setBytesPool(BytesPool pool) {
        bytesPool = pool;
    }

    /** Makes sure the platform decoder is there as the last resort. */
    public static synchronized void prepare(Context ctx) {
        for (Decoder decoder : decoders) if (decoder instanceof SystemDecoder) return;
        decoders.add(new SystemDecoder());
    }

    /** The bitmap, or null when no installed decoder can read the bytes. */
    public static Bitmap decode(byte[] data) {
        List<Decoder> list;
        synchronized (Pexode.class) {
            list = new ArrayList<>(decoders);
        }
        BytesPool pool = bytesPool;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTempStorage = pool != null ? pool.obtain() : null;
        try {
            for (Decoder decoder : list) {
                if (decoder.canDecode(data)) {
                    Bitmap bitmap = decoder.decode(data, options);
                    if (bitmap != null) return bitmap;
                }
            }
            return null;
        } finally {
            if (pool != null) pool.release(options.inTempStorage);
        }
    }
}
