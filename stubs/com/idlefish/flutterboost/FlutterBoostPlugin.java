// Stand-in for flutter_boost's com.idlefish.flutterboost.FlutterBoostPlugin: the native end of boost's channel "flutter_boost"
// (here a method channel). To Flutter: "pushRoute" when a container shows a page first, "removeRoute" when it goes,
// "sendEventToFlutter"; from Flutter: "sendEventToNative" {key, arguments} reaches the listeners added on FlutterBoost.
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostPlugin implements FlutterPlugin {
    public static final String CHANNEL = "flutter_boost";
    private final FlutterBoost boost;
    private MethodChannel channel;

    FlutterBoostPlugin(FlutterBoost boost) {
        this.boost = boost;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler((call, result) -> {
            if ("sendEventToNative".equals(call.method)) {
                String key = call.argument("key");
                Map<String, Object> args = call.argument("arguments");
                boost.dispatchEvent(key, args == null ? new HashMap<>() : args);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
    }

    public void sendEventToFlutter(String key, Map<String, Object> args) {
        Map<String, Object> message = new HashMap<>();
        message.put("key", key);
        message.put("arguments", args);
        invoke("sendEventToFlutter", message);
    }

    /** Tells Flutter which page a container (uniqueId) shows, with the page's arguments. */
    public void pushRoute(String uniqueId, String pageName, Map<String, Object> arguments) {
        Map<String, Object> message = new HashMap<>();
        message.put("uniqueId", uniqueId);
        message.put("pageName", pageName);
        message.put("arguments", arguments);
        invoke("pushRoute", message);
    }

    public void removeRoute(String uniqueId) {
        Map<String, Object> message = new HashMap<>();
        message.put("uniqueId", uniqueId);
        invoke("removeRoute", message);
    }

    private void invoke(String method, Map<String, Object> message) {
        if (channel != null) channel.invokeMethod(method, message);
    }
}
