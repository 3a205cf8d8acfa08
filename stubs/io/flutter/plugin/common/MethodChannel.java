// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodChannel: delivers calls to the handler set for the channel name and hands its reply back.
package io.flutter.plugin.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

/**
 * Calls and answers are handed on as Java objects rather than encoded bytes, so the arguments
 * object itself goes into the MethodCall and a Float stays a Float, where Flutter's standard codec
 * decodes fresh lists and maps and turns a Float into a Double.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** Sends the call to the handler on the other side; with no handler there the result gets notImplemented. */
    public void invokeMethod(String method, Object arguments, final Result callback) {
        checkEncodable(arguments);
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
            } else if (reply instanceof Error) {
                Error e = (Error) reply;
                callback.error(e.code, e.message, e.details);
            } else {
                callback.success(((Success) reply).value);
            }
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            Result result = new Result() {
                private boolean done;

                private void answer(Object envelope) {
                    if (done) throw new IllegalStateException("Reply already submitted");
                    done = true;
                    if (reply != null) reply.reply(envelope);
                }

                @Override
                public void success(Object value) {
                    checkEncodable(value);
                    answer(new Success(value));
                }

                @Override
                public void error(String code, String message, Object details) {
                    checkEncodable(details);
                    answer(new Error(code, message, details));
                }

                @Override
                public void notImplemented() {
                    answer(null);
                }
            };
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                result.error("error", e.getMessage(), trace.toString());
            }
        });
    }

    /** The standard codec carries only null, booleans, numbers, strings, byte/int/long/double arrays, lists and maps of these. */
    static void checkEncodable(Object value) {
        // Any Number passes here, while Flutter's codec rejects Number types other than Integer,
        // Short, Byte, Long, Float, Double and BigInteger.
        if (value == null || value instanceof Boolean || value instanceof Number || value instanceof String
                || value instanceof byte[] || value instanceof int[] || value instanceof long[]
                || value instanceof double[] || value instanceof float[]) {
            return;
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) checkEncodable(item);
            return;
        }
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                checkEncodable(e.getKey());
                checkEncodable(e.getValue());
            }
            return;
        }
        throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
    }

    private static final class Success {
        final Object value;

        Success(Object value) {
            this.value = value;
        }
    }

    private static final class Error {
        final String code;
        final String message;
        final Object details;

        Error(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
