// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterTextureView: the TextureView a FlutterView renders into
// (its two private flags are read by name, by reflection, in com.garsavan.flutter.FragmentAttachTask).
package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterTextureView extends TextureView {
    private boolean isSurfaceAvailableForRendering;
    private boolean isAttachedToFlutterRenderer;
    private FlutterRenderer renderer;

    public FlutterTextureView(Context context) {
        super(context);
    }

    public void attachToRenderer(FlutterRenderer renderer) {
        this.renderer = renderer;
        isAttachedToFlutterRenderer = true;
    }

    public void detachFromRenderer() {
        if (renderer != null) renderer.stopRenderingToSurface();
        renderer = null;
        isAttachedToFlutterRenderer = false;
        isSurfaceAvailableForRendering = false;
    }

    public FlutterRenderer getAttachedRenderer() {
        return renderer;
    }
}
