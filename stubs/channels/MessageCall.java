// Short name under which the code uses the Flutter engine stand-in's BasicMessageChannel.
package channels;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class MessageCall<T> extends BasicMessageChannel<T> {
    public MessageCall(BinaryMessenger messenger, String name, MessageCodec<T> codec, BinaryMessenger.TaskQueue taskQueue) {
        super(messenger, name, codec, taskQueue);
    }
}
