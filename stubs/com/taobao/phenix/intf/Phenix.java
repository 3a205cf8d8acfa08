// Stand-in for Phenix (image pipeline): fetch over HTTP or a local handler, decode with Pexode, process, keep in memory.
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.taobao.pexode.Pexode;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.builder.BytesPoolBuilder;
import com.taobao.phenix.builder.DiskCacheBuilder;
import com.taobao.phenix.builder.HttpLoaderBuilder;
import com.taobao.phenix.builder.SchedulerBuilder;
import com.taobao.phenix.cache.disk.DiskCacheSupplier;
import com.taobao.phenix.compat.StatMonitor4Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.loader.LocalSchemeHandler;
import com.taobao.phenix.loader.network.HttpLoader;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class Phenix {
    /** Set by the app on Android 9; this stand-in keeps it only. */
    public static volatile boolean androidPCompat;

    private static final Phenix INSTANCE = new Phenix();

    private final HttpLoaderBuilder httpLoaderBuilder = new HttpLoaderBuilder();
    private final DiskCacheBuilder diskCacheBuilder = new DiskCacheBuilder();
    private final SchedulerBuilder schedulerBuilder = new SchedulerBuilder();
    private final BytesPoolBuilder bytesPoolBuilder = new BytesPoolBuilder();
    private final List<LocalSchemeHandler> localSchemeHandlers = new CopyOnWriteArrayList<>();
    private final LruCache<String, Bitmap> memCache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return Math.max(1, value.getByteCount());
        }
    };

    private Context context;
    private volatile boolean built;
    private HttpLoader httpLoader;
    private DiskCacheSupplier diskCache;
    private ExecutorService executor;

    public static Phenix instance() {
        return INSTANCE;
    }

    public synchronized Phenix with(Context ctx) {
        context = ctx.getApplicationContext();
        return this;
    }

    public Context applicationContext() {
        return context;
    }

    public HttpLoaderBuilder httpLoaderBuilder() {
        return httpLoaderBuilder;
    }

    public DiskCacheBuilder diskCacheBuilder() {
        return diskCacheBuilder;
    }

    public SchedulerBuilder schedulerBuilder() {
        return schedulerBuilder;
    }

    public BytesPoolBuilder bytesPoolBuilder() {
        return bytesPoolBuilder;
    }

    /** Builds the chain once; requests made before this fail. */
    public synchronized void build() {
        if (context == null) throw new IllegalStateException("Phenix.with(Context) hasn't been called before chain producer building");
        if (built) return;
        httpLoader = httpLoaderBuilder.build();
        diskCache = diskCacheBuilder.build();
        executor = schedulerBuilder.build();
        built = true;
    }

    public boolean isBuilt() {
        return built;
    }

    public void registerLocalSchemeHandler(LocalSchemeHandler handler) {
        localSchemeHandlers.add(handler);
    }

    public LruCache<String, Bitmap> memCache() {
        return memCache;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(this, url);
    }

    public PrefetchCreator preload(String module, List<String> urls) {
        return new PrefetchCreator(this, module, urls);
    }

    static String cacheKey(String url, BitmapProcessor[] processors) {
        StringBuilder key = new StringBuilder(String.valueOf(url));
        for (BitmapProcessor processor : processors) key.append('#').append(processor.getId());
        return key.toString();
    }

    /** Runs one request; listeners are told on the main thread. */
    void fetch(final String url, final BitmapProcessor[] processors,
               final IPhenixListener<SuccPhenixEvent> succ, final IPhenixListener<FailPhenixEvent> fail) {
        final String key = cacheKey(url, processors);
        Bitmap cached = memCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            deliver(succ, new SuccPhenixEvent(url, new BitmapDrawable(context.getResources(), cached), true));
            return;
        }
        if (!built) {
            deliver(fail, new FailPhenixEvent(url, new IllegalStateException("Phenix.build() hasn't been called")));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Drawable drawable = produce(url, processors, key);
                    deliver(succ, new SuccPhenixEvent(url, drawable, false));
                } catch (Throwable t) {
                    StatMonitor4Phenix.onFailure(url, t);
                    deliver(fail, new FailPhenixEvent(url, t));
                }
            }
        });
    }

    private Drawable produce(String url, BitmapProcessor[] processors, String key) throws IOException {
        if (url == null || url.isEmpty()) throw new IOException("empty url");
        Bitmap bitmap = null;
        for (LocalSchemeHandler handler : localSchemeHandlers) {
            Drawable local = handler.handleScheme(url);
            if (local instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) local).getBitmap();
                break;
            } else if (local != null) {
                return local;
            }
        }
        if (bitmap == null) {
            byte[] data = diskCache != null ? diskCache.get(url) : null;
            boolean fromDisk = data != null;
            if (data == null) data = loadBytes(url);
            Drawable animated = decodeAnimatedGif(data);
            if (animated == null) {
                bitmap = Pexode.decode(data);
                if (bitmap == null) throw new IOException("cannot decode image " + url);
            }
            if (!fromDisk && diskCache != null) diskCache.put(url, data);
            if (animated != null) return animated;
        }
        BitmapProcessor.BitmapSupplier supplier = new BitmapProcessor.BitmapSupplier() {
            @Override
            public Bitmap get(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
            }
        };
        for (BitmapProcessor processor : processors) bitmap = processor.process(url, supplier, bitmap);
        memCache.put(key, bitmap);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** A GIF of several frames comes as a running animated drawable (API 28+); anything else gives null. */
    private static Drawable decodeAnimatedGif(byte[] data) {
        if (Build.VERSION.SDK_INT < 28 || data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') return null;
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
            if (!(drawable instanceof Animatable)) return null;
            ((Animatable) drawable).start();
            return drawable;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private byte[] loadBytes(String url) throws IOException {
        if (url.startsWith("file://")) return Files.readAllBytes(new File(url.substring(7)).toPath());
        if (url.startsWith("/")  && !url.startsWith("//")) return Files.readAllBytes(new File(url).toPath());
        if (httpLoader == null) throw new IOException("no http loader for " + url);
        return httpLoader.load(url.startsWith("//") ? "http:" + url : url);
    }

    private <T extends com.taobao.phenix.intf.event.PhenixEvent> void deliver(final IPhenixListener<T> listener, final T event) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onHappen(event);
            }
        });
    }
}
