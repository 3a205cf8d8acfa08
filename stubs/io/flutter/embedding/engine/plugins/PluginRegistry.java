// Stand-in for the Flutter embedding's plugin registry of an engine (io.flutter.embedding.engine.plugins.PluginRegistry together
// with the engine's ActivityControlSurface): plugins are attached to the engine when added and told of the activity the engine
// is attached to.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.android.ExclusiveAppComponent;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginRegistry implements ActivityControlSurface {
    private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private ExclusiveAppComponent<Activity> component;
    private ActivityPluginBinding activityBinding;

    public PluginRegistry(Context applicationContext, BinaryMessenger messenger) {
        binding = new FlutterPlugin.FlutterPluginBinding(applicationContext, messenger);
    }

    /** Adds the plugin once per class and attaches it to the engine (and to the current activity, if any). */
    public void add(FlutterPlugin plugin) {
        if (plugins.containsKey(plugin.getClass())) return;
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(binding);
        if (activityBinding != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends FlutterPlugin> T get(Class<T> pluginClass) {
        return (T) plugins.get(pluginClass);
    }

    @Override
    public void attachToActivity(ExclusiveAppComponent<Activity> appComponent, Lifecycle lifecycle) {
        if (component != null && component != appComponent) component.detachFromFlutterEngine();
        if (component != null) detachFromActivity();
        component = appComponent;
        final Activity activity = appComponent.getAppComponent();
        activityBinding = () -> activity;
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    @Override
    public void detachFromActivity() {
        if (activityBinding == null) return;
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onDetachedFromActivity();
        }
        activityBinding = null;
        component = null;
    }
}
