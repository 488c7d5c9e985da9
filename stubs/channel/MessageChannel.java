// The Flutter engine stand-in's BasicMessageChannel under the short name channel.MessageChannel:
// MessageHandler is its MessageHandler (the reply comes as K5.a_2) and Reply its Reply.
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
}
