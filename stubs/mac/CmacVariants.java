// Stand-in for Tink's AES-CMAC proto serialization's prefix mapping under the name the code uses.
package mac;

import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

public final class CmacVariants {
    public static CmacParameters.Variant fromOutputPrefix(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return CmacParameters.Variant.TINK;
            case CRUNCHY:
                return CmacParameters.Variant.CRUNCHY;
            case LEGACY:
                return CmacParameters.Variant.LEGACY;
            case RAW:
                return CmacParameters.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }
}
