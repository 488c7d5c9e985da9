// Short names under which the code uses the Flutter engine stand-in's BasicMessageChannel: b_2 is
// the channel (a is send, b setMessageHandler), c_2 its MessageHandler (f is onMessage) and d_2 its Reply (e is reply).
package K5;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class b_2 extends BasicMessageChannel<Object> {
    public b_2(BinaryMessenger messenger, String name, MessageCodec<Object> codec) {
        super(messenger, name, codec);
    }

    public b_2(BinaryMessenger messenger, String name, MessageCodec<Object> codec, BinaryMessenger.TaskQueue taskQueue) {
        super(messenger, name, codec, taskQueue);
    }

    /** send(message, reply). */
    public void a(Object message, d_2 reply) {
        send(message, reply);
    }

    /** setMessageHandler(handler). */
    public void b(c_2 handler) {
        setMessageHandler(handler);
    }

    public interface c_2 extends BasicMessageChannel.MessageHandler<Object> {
        void f(Object message, a_2 reply);

        @Override
        default void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
            f(message, reply instanceof a_2 ? (a_2) reply : reply::reply);
        }
    }

    public interface d_2 extends a_2 {
    }
}
