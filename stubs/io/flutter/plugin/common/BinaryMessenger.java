// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine is this
// app's host and no registry serves it): byte messages on named channels, both ways.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Where a channel's handlers run; the stand-in runs them on the caller's thread. */
    interface TaskQueue {
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
