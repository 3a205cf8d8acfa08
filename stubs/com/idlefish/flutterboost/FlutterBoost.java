// Stand-in for flutter_boost's com.idlefish.flutterboost.FlutterBoost: one shared FlutterEngine (no Dart runs) made by setup,
// the boost plugin on it, and the event listeners for events Flutter sends to native.
package com.idlefish.flutterboost;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private final Map<String, LinkedList<EventListener>> listeners = new HashMap<>();
    private FlutterEngine engine;
    private FlutterBoostPlugin plugin;

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** Creates the engine once, adds the boost plugin and hands the engine to callback (where the app adds its plugins). */
    public synchronized void setup(Application application, Callback callback) {
        if (engine != null) return;
        engine = new FlutterEngine(application);
        plugin = new FlutterBoostPlugin(this);
        engine.getPlugins().add(plugin);
        if (callback != null) callback.onStart(engine);
    }

    /** The shared engine, or null before setup. */
    public FlutterEngine getEngine() {
        return engine;
    }

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }

    public ListenerRemover addEventListener(String key, EventListener listener) {
        synchronized (listeners) {
            LinkedList<EventListener> list = listeners.get(key);
            if (list == null) listeners.put(key, list = new LinkedList<>());
            list.add(listener);
        }
        return () -> {
            synchronized (listeners) {
                LinkedList<EventListener> list = listeners.get(key);
                if (list != null) list.remove(listener);
            }
        };
    }

    void dispatchEvent(String key, Map<String, Object> args) {
        LinkedList<EventListener> copy;
        synchronized (listeners) {
            LinkedList<EventListener> list = listeners.get(key);
            if (list == null) return;
            copy = new LinkedList<>(list);
        }
        for (EventListener listener : copy) listener.onEvent(key, args);
    }
}
