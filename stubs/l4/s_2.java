// Stand-in for Tink's proto key serialization (short name l4.s_2): the key's type URL (a), its
// serialized proto (c), its output prefix type (e) and its id requirement (f).
package l4;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

public final class s_2 {
    public final String a;
    public final ByteString c;
    public final OutputPrefixType e;
    public final Integer f;

    public s_2(String typeUrl, ByteString value, OutputPrefixType outputPrefixType, Integer idRequirement) {
        a = typeUrl;
        c = value;
        e = outputPrefixType;
        f = idRequirement;
    }
}
