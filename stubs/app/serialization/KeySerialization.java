// Stand-in for Tink's ProtoKeySerialization under the name the code uses: a key as a type URL,
// the proto bytes, its output prefix type and id requirement.
package app.serialization;

import app.proto.PrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

public final class KeySerialization {
    public final String typeUrl;
    public final ByteString value;
    public final PrefixType outputPrefixType;
    public final Integer idRequirement;

    public KeySerialization(String typeUrl, ByteString value, PrefixType outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
}
