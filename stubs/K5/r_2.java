// Short name under which the code uses the Flutter engine stand-in's StandardMessageCodec:
// f is readValueOfType, e readValue, k writeValue.
package K5;

import io.flutter.plugin.common.StandardMessageCodec;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class r_2 extends StandardMessageCodec implements i_2 {
    public Object f(byte type, ByteBuffer buffer) {
        return super.readValueOfType(type, buffer);
    }

    public void k(ByteArrayOutputStream stream, Object value) {
        super.writeValue(stream, value);
    }

    public final Object e(ByteBuffer buffer) {
        return readValue(buffer);
    }

    @Override
    protected final Object readValueOfType(byte type, ByteBuffer buffer) {
        return f(type, buffer);
    }

    @Override
    protected final void writeValue(ByteArrayOutputStream stream, Object value) {
        k(stream, value);
    }
}
