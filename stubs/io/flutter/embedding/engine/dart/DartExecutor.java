// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor: the engine's
// messenger. It keeps the platform side's channel handlers and carries messages both ways; the
// Dart side is whatever DartSide the host sets (a script player or a test).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    private volatile DartSide dartSide;

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /** From the platform to the Dart side; with no Dart side the reply is empty. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : ignored -> { };
        DartSide side = dartSide;
        if (side == null) {
            reply.reply(null);
        } else {
            side.onMessage(channel, message, reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** From the Dart side to the platform handler of the channel; with none the reply is empty. */
    public void dispatchFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    public void setDartSide(DartSide side) {
        dartSide = side;
    }

    public interface DartSide {
        void onMessage(String channel, ByteBuffer message, BinaryReply reply);
    }
}
