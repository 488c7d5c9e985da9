// Stand-in for Tink's AesCmacKey proto under the name the code uses; parseFrom reads it with
// tink-android's own proto class.
package cmacproto;

import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class CmacKeyProto {
    private final AesCmacKey proto;

    private CmacKeyProto(AesCmacKey proto) {
        this.proto = proto;
    }

    public static CmacKeyProto parseFrom(ByteString value, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return new CmacKeyProto(AesCmacKey.parseFrom(value, registry));
    }

    public int getVersion() {
        return proto.getVersion();
    }

    public ByteString getKeyValue() {
        return proto.getKeyValue();
    }

    public AesCmacParams getParams() {
        return proto.getParams();
    }
}
