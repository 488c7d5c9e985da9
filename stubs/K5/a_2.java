// Short name under which the code uses the Flutter engine stand-in's BasicMessageChannel.Reply:
// e(reply) is reply(reply).
package K5;

import io.flutter.plugin.common.BasicMessageChannel;

public interface a_2 extends BasicMessageChannel.Reply<Object> {
    void e(Object reply);

    @Override
    default void reply(Object reply) {
        e(reply);
    }
}
