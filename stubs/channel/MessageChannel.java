// The Flutter engine stand-in's BasicMessageChannel under the short name channel.MessageChannel:
// MessageHandler is its MessageHandler (the reply comes as K5.a_2); Reply and ReplyHandler its Reply.
package channel;

import io.flutter.plugin.common.BasicMessageChannel;

public final class MessageChannel {
    public interface MessageHandler extends BasicMessageChannel.MessageHandler<Object> {
        void onMessage(Object message, K5.a_2 reply);

        @Override
        default void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
            K5.a_2 a = reply instanceof K5.a_2 ? (K5.a_2) reply : reply::reply;
            onMessage(message, a);
        }
    }

    public interface Reply extends BasicMessageChannel.Reply<Object> {
    }

    /** A send's reply under the name onReply. */
    public interface ReplyHandler extends BasicMessageChannel.Reply<Object> {
        void onReply(Object reply);

        @Override
        default void reply(Object reply) {
            onReply(reply);
        }
    }
}
