// Stand-in for flutter_boost's com.idlefish.flutterboost.ListenerRemover: removes the event listener it was returned for.
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
