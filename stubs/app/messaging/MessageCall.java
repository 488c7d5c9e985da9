// The Flutter engine stand-in's BasicMessageChannel under the short name app.messaging.MessageCall:
// Handler is its MessageHandler (dispatchMessage is onMessage) and Listener its Reply
// (dispatchResult is reply).
package app.messaging;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class MessageCall<T> extends BasicMessageChannel<T> {
    public MessageCall(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        super(messenger, name, codec);
    }

    public MessageCall(BinaryMessenger messenger, String name, MessageCodec<T> codec, BinaryMessenger.TaskQueue taskQueue) {
        super(messenger, name, codec, taskQueue);
    }

    public interface Handler extends BasicMessageChannel.MessageHandler<Object> {
        void dispatchMessage(Object message, MessageReply reply);

        @Override
        default void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
            dispatchMessage(message, reply instanceof MessageReply ? (MessageReply) reply : reply::reply);
        }
    }

    public interface Listener extends BasicMessageChannel.Reply<Object> {
        void dispatchResult(Object reply);

        @Override
        default void reply(Object reply) {
            dispatchResult(reply);
        }
    }
}
