// Stand-in for WindVane's android.taobao.windvane.jsbridge.WVPluginManager (bridge name -> plugin class).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps bridge names to plugin classes in a concurrent map; createPlugin makes a new instance
 * through the no-argument constructor and initializes it for the page.
 */
public final class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> PLUGINS = new ConcurrentHashMap<>();

    private WVPluginManager() {
    }

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> cls) {
        PLUGINS.put(name, cls);
    }

    public static void unregisterPlugin(String name) {
        PLUGINS.remove(name);
    }

    public static boolean isRegistered(String name) {
        return PLUGINS.containsKey(name);
    }

    /** A new plugin for the name, set up for this page; null when no plugin is registered. */
    public static WVApiPlugin createPlugin(String name, Context context, WebView webView) {
        Class<? extends WVApiPlugin> cls = name == null ? null : PLUGINS.get(name);
        if (cls == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = cls.getDeclaredConstructor().newInstance();
            plugin.initialize(context, webView);
            return plugin;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create plugin " + name, e);
        }
    }
}
