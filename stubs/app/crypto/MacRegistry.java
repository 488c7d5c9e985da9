// Stand-in for Tink's PrimitiveConstructor under the name the code uses: a MacFactory builds the
// MAC primitive for a key.
package app.crypto;

import app.crypto.keys.KeyParameters;
import java.security.GeneralSecurityException;

public final class MacRegistry {
    public interface MacFactory {
        Object createMac(KeyParameters parameters) throws GeneralSecurityException;
    }
}
