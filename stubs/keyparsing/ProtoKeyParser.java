// Stand-in for Tink's KeyParser under the name the code uses.
package keyparsing;

import java.security.GeneralSecurityException;
import keys.CryptoKey;

public final class ProtoKeyParser {
    public interface ParseFunction {
        CryptoKey parseKey(SerializedKey serialization) throws GeneralSecurityException;
    }
}
