// Stand-in for Tink's KeyParser under the name the code uses: Parser turns a serialization into
// a key.
package app.serialization;

import app.keys.KeyHandle;
import java.security.GeneralSecurityException;

public final class KeyParsing {
    public interface Parser {
        KeyHandle parseKey(KeySerialization serialization) throws GeneralSecurityException;
    }
}
