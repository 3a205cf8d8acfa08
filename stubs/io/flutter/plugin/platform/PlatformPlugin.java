// Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformPlugin: ties an activity to the engine's platform
// channel; "SystemNavigator.pop" (Flutter leaving its last page) goes back in the activity, other calls answer not-implemented.
package io.flutter.plugin.platform;

import android.app.Activity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public class PlatformPlugin {
    private final PlatformChannel platformChannel;

    public PlatformPlugin(final Activity activity, PlatformChannel platformChannel) {
        this.platformChannel = platformChannel;
        platformChannel.channel.setMethodCallHandler((call, result) -> {
            if ("SystemNavigator.pop".equals(call.method)) {
                activity.onBackPressed();
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    public void destroy() {
        platformChannel.channel.setMethodCallHandler(null);
    }
}
