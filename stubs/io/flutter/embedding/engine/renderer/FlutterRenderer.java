// Stand-in for the Flutter embedding's io.flutter.embedding.engine.renderer.FlutterRenderer: keeps the surface it renders to
// (nothing is drawn: no Dart runs).
package io.flutter.embedding.engine.renderer;

import android.view.Surface;

public class FlutterRenderer {
    private Surface surface;

    public void startRenderingToSurface(Surface surface, boolean onlySwap) {
        this.surface = surface;
    }

    public void stopRenderingToSurface() {
        surface = null;
    }

    public boolean isRendering() {
        return surface != null;
    }
}
