// Stand-in for Tink's ProtoKeySerialization under the name the code uses.
package keyparsing;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

public final class SerializedKey {
    public final String typeUrl;
    public final ByteString value;
    public final OutputPrefixType outputPrefixType;
    public final Integer idRequirement;

    /**
     * Unlike Tink, nothing here checks that idRequirement is null exactly when the prefix is RAW.
     */
    public SerializedKey(String typeUrl, ByteString value, OutputPrefixType outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
}
