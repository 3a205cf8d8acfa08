// Stand-in for the Flutter embedding's io.flutter.embedding.engine.systemchannels.PlatformChannel (the "flutter/platform" channel).
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class PlatformChannel {
    public final MethodChannel channel;

    public PlatformChannel(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "flutter/platform");
    }
}
