// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterView: a FrameLayout holding its FlutterTextureView,
// attached to one engine at a time (nothing is drawn: no Dart runs).
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterView extends FrameLayout {
    private final FlutterTextureView renderSurface;
    private FlutterEngine flutterEngine;

    public FlutterView(Context context, FlutterTextureView textureView) {
        super(context);
        renderSurface = textureView;
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void attachToFlutterEngine(FlutterEngine engine) {
        if (flutterEngine == engine) return;
        if (flutterEngine != null) detachFromFlutterEngine();
        flutterEngine = engine;
        renderSurface.attachToRenderer(engine.getRenderer());
    }

    public void detachFromFlutterEngine() {
        if (flutterEngine == null) return;
        renderSurface.detachFromRenderer();
        flutterEngine = null;
    }

    public FlutterEngine getAttachedFlutterEngine() {
        return flutterEngine;
    }
}
