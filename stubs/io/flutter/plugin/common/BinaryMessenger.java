// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (no Dart runs: messages travel as objects).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends a message to the handler set for the channel on the other side; the reply comes back through reply. */
    void send(String channel, Object message, BinaryReply reply);

    /** Sets (or with null removes) the handler of messages arriving on the channel on this side. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
