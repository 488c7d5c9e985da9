// Stand-in for Tink's ChaCha20Poly1305Key proto under the name the code uses; parse reads it
// with tink-android's own proto class.
package app.proto;

import com.google.crypto.tink.proto.ChaCha20Poly1305Key;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class ChaChaKeyMessage {
    private final ChaCha20Poly1305Key proto;

    private ChaChaKeyMessage(ChaCha20Poly1305Key proto) {
        this.proto = proto;
    }

    public static ChaChaKeyMessage parse(ByteString value, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return new ChaChaKeyMessage(ChaCha20Poly1305Key.parseFrom(value, registry));
    }

    public int version() {
        return proto.getVersion();
    }

    public ByteString keyValue() {
        return proto.getKeyValue();
    }
}
