package com.garsavan.flutter;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.TextureView;

import io.flutter.embedding.android.FlutterTextureView;

/**
 * Keeps a FlutterTextureView's SurfaceTexture when its window goes away on API 23 and below, so
 * FragmentAttachTask can hand it back to the renderer when the page shows again.
 */
public final class FlutterTextureHooker {
    public SurfaceTexture surfaceTexture;
    public FlutterTextureView textureView;
    public boolean needsRestore;

    public void hookFlutterTextureView(FlutterTextureView view) {
        textureView = view;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) return;
        final TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                if (listener != null) listener.onSurfaceTextureAvailable(texture, width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                if (listener != null) listener.onSurfaceTextureSizeChanged(texture, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (listener != null) listener.onSurfaceTextureDestroyed(texture);
                // Kept, not released: restored on the next attach
                surfaceTexture = texture;
                needsRestore = true;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                if (listener != null) listener.onSurfaceTextureUpdated(texture);
            }
        });
    }
}
