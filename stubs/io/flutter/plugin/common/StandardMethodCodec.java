// Stand-in for the Flutter engine's io.flutter.plugin.common.StandardMethodCodec: a method call is
// its name then its arguments; a reply envelope is 0 then the result, or 1 then code, message and
// details.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    private final StandardMessageCodec messageCodec = StandardMessageCodec.INSTANCE;

    public ByteBuffer encodeMethodCall(MethodCall call) {
        return messageCodec.encodeMessage(Arrays.asList(call.method, call.arguments));
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object decoded = messageCodec.decodeMessage(message);
        if (!(decoded instanceof List) || ((List<?>) decoded).size() != 2 || !(((List<?>) decoded).get(0) instanceof String)) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        List<?> parts = (List<?>) decoded;
        return new MethodCall((String) parts.get(0), parts.get(1));
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return messageCodec.encodeMessage(Arrays.asList(0, result));
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return messageCodec.encodeMessage(Arrays.asList(1, errorCode, errorMessage, errorDetails));
    }

    /** The envelope as a list: [0, result] or [1, code, message, details]. */
    public List<?> decodeEnvelope(ByteBuffer envelope) {
        return (List<?>) messageCodec.decodeMessage(envelope);
    }
}
