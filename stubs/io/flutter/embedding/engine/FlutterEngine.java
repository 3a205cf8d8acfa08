// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine: no Dart runs; it holds the messenger, the
// plugins (told of the engine and of the activity it is attached to) and the system channels.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.embedding.engine.systemchannels.LocalizationChannel;
import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PlatformChannel platformChannel = new PlatformChannel(dartExecutor);
    private final LocalizationChannel localizationChannel = new LocalizationChannel(dartExecutor);

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(context.getApplicationContext(), dartExecutor);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return plugins;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public PlatformChannel getPlatformChannel() {
        return platformChannel;
    }

    public LocalizationChannel getLocalizationChannel() {
        return localizationChannel;
    }
}
