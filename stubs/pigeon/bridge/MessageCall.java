// The Flutter engine stand-in's BasicMessageChannel under the short name pigeon.bridge.MessageCall:
// Handler is its MessageHandler (next is onMessage) and ResultHandler its Reply (onClosed is reply).
package pigeon.bridge;

import io.flutter.plugin.common.BasicMessageChannel;

public final class MessageCall {
    public interface Handler extends BasicMessageChannel.MessageHandler<Object> {
        void next(Object message, MessageReply reply);

        @Override
        default void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
            next(message, reply instanceof MessageReply ? (MessageReply) reply : reply::reply);
        }
    }

    public interface ResultHandler extends K5.b_2.d_2 {
        void onClosed(Object reply);

        @Override
        default void e(Object reply) {
            onClosed(reply);
        }
    }
}
