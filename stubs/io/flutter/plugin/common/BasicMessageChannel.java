// Stand-in for the Flutter embedding's io.flutter.plugin.common.BasicMessageChannel: only its reply callback type.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    private BasicMessageChannel() {
    }

    /** Takes the answer to one message. */
    public interface Reply<T> {
        void reply(T reply);
    }
}
