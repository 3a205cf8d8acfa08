// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor: the engine's messenger. No Dart runs; the
// other side of every channel is getDartSide(), which a test (or any code playing Flutter) uses to send and to answer.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private DartExecutor peer;

    public DartExecutor() {
        peer = new DartExecutor(this);
    }

    private DartExecutor(DartExecutor peer) {
        this.peer = peer;
    }

    /** The Flutter side of the engine's channels. */
    public BinaryMessenger getDartSide() {
        return peer;
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        synchronized (handlers) {
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }
    }

    /** Delivered on the main thread, as the engine does; a channel with no handler on the other side answers null. */
    @Override
    public void send(String channel, Object message, BinaryReply reply) {
        Runnable deliver = () -> {
            BinaryMessageHandler handler;
            synchronized (peer.handlers) {
                handler = peer.handlers.get(channel);
            }
            if (handler != null) handler.onMessage(message, reply);
            else if (reply != null) reply.reply(null);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run();
        else new Handler(Looper.getMainLooper()).post(deliver);
    }
}
