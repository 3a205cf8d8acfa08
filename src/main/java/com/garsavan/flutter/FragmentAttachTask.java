/*
 * Does one of two jobs, picked by which constructor set mode. Mode 0 attaches a
 * FlutterBoostFragment to its Flutter engine if it is not attached yet. On SDK versions up to M it
 * then restores a saved surface texture by writing private fields of FlutterTextureView through
 * reflection, and finally runs the supplied callback. Mode 1 sends a fixed event name with the
 * given map to Flutter through the FlutterBoost plugin.
 */
package com.garsavan.flutter;

import android.os.Build;
import android.view.Surface;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostUtils;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterTextureView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformPlugin;

import java.lang.reflect.Field;
import java.util.Map;

public final class FragmentAttachTask implements Runnable {
    /**
     * Only the constructors set this, to 0 or 1; run treats any value other than 0 as the
     * event-sending case.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    public FragmentAttachTask(FlutterBoostFragment flutterBoostFragment, Runnable runnable) {
        mode = 0;
        target = flutterBoostFragment;
        payload = runnable;
    }

    public FragmentAttachTask(Map map) {
        mode = 1;
        // The fixed event name that run's default branch passes to sendEventToFlutter, with the
        // map as its arguments.
        target = "alarm_report_request_upload";
        payload = map;
    }

    @Override
    public final void run() {
        int currentMode = mode;
        Object payloadObject = payload;
        Object targetObject = target;
        switch (currentMode) {
            case 0:
                FlutterBoostFragment fragment = (FlutterBoostFragment) targetObject;
                if (FlutterBoostUtils.isDebugLoggingEnabled()) {
                    Log.d("FlutterBoost_java", "#attachToEngineIfNeeded: " + fragment);
                }
                // isAttached becomes true only after every attach step returns, so an exception
                // leaves it false and a later run retries the attach.
                if (!fragment.isAttached) {
                    if (FlutterBoostUtils.isDebugLoggingEnabled()) {
                        Log.d("FlutterBoost_java", "#performAttach: " + fragment);
                    }
                    fragment.getFlutterEngine().getActivityControlSurface().attachToActivity(fragment.getExclusiveAppComponent(), fragment.getLifecycle());
                    // Created on the first attach and kept, so later attaches reuse the same
                    // plugin.
                    if (fragment.platformPlugin == null) {
                        fragment.platformPlugin = new PlatformPlugin(fragment.getActivity(), fragment.getFlutterEngine().getPlatformChannel());
                    }
                    fragment.flutterView.attachToFlutterEngine(fragment.getFlutterEngine());
                    fragment.isAttached = true;
                }
                FlutterTextureHooker textureHooker = fragment.textureHooker;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    // Restore the saved surface texture on old platform versions
                    if (textureHooker.surfaceTexture != null) {
                        FlutterTextureView textureView = textureHooker.textureView;
                        // The restore needs both a saved texture and the needsRestore flag; when
                        // either is missing the fragment keeps its current texture.
                        if (textureView != null && textureHooker.needsRestore) {
                            try {
                                Class<?> viewClass = textureView.getClass();
                                // Marks the surface as available before checking renderer
                                // attachment, so this field is written even when nothing is
                                // restored.
                                Field availableField = viewClass.getDeclaredField("isSurfaceAvailableForRendering");
                                availableField.setAccessible(true);
                                availableField.set(textureHooker.textureView, Boolean.TRUE);
                                Field attachedField = viewClass.getDeclaredField("isAttachedToFlutterRenderer");
                                attachedField.setAccessible(true);
                                // The saved texture and flag are cleared only inside this branch,
                                // even when the engine is null. If the view is not attached to the
                                // renderer, both stay set and a later run tries again.
                                if (attachedField.getBoolean(textureHooker.textureView)) {
                                    FlutterEngine engine = FlutterBoost.instance().getEngine();
                                    if (engine != null) {
                                        engine.getRenderer().startRenderingToSurface(new Surface(textureHooker.surfaceTexture), false);
                                        try {
                                            textureHooker.textureView.setSurfaceTexture(textureHooker.surfaceTexture);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    textureHooker.surfaceTexture = null;
                                    textureHooker.needsRestore = false;
                                }
                            } catch (Exception e) {
                                // Any other failure here, including a missing field or an error
                                // from startRenderingToSurface, is rethrown, so the callback below
                                // does not run.
                                throw new RuntimeException("You *SHOULD* keep FlutterTextureView: -keep class io.flutter.embedding.android.FlutterTextureView { *; }.", e);
                            }
                        }
                    }
                }
                ((Runnable) payloadObject).run();
                return;
            default:
                FlutterBoost.instance().getPlugin().sendEventToFlutter((String) targetObject, (Map) payloadObject);
                return;
        }
    }
}
