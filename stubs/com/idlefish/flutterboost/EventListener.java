// Stand-in for flutter_boost's com.idlefish.flutterboost.EventListener: told of an event Flutter sends to native.
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map<String, Object> args);
}
