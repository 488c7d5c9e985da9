// Stand-in for Tink's ChaCha20Poly1305Key under the name the code uses; create hands over to
// Tink's own (tink-android), which checks the key size and the id requirement.
package app.aead;

import app.keys.KeyHandle;
import app.secret.SecretKeyBytes;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.util.SecretBytes;
import java.security.GeneralSecurityException;

public final class ChaChaKey implements KeyHandle {
    public final ChaCha20Poly1305Key key;

    private ChaChaKey(ChaCha20Poly1305Key key) {
        this.key = key;
    }

    public static ChaChaKey create(ChaChaParameters.Variant variant, SecretKeyBytes keyBytes, Integer idRequirement)
            throws GeneralSecurityException {
        ChaCha20Poly1305Parameters.Variant tinkVariant =
                variant == ChaChaParameters.Variant.TINK ? ChaCha20Poly1305Parameters.Variant.TINK
                        : variant == ChaChaParameters.Variant.CRUNCHY ? ChaCha20Poly1305Parameters.Variant.CRUNCHY
                        : ChaCha20Poly1305Parameters.Variant.NO_PREFIX;
        SecretBytes secret = SecretBytes.copyFrom(keyBytes.bytes.toByteArray(), InsecureSecretKeyAccess.get());
        return new ChaChaKey(ChaCha20Poly1305Key.create(tinkVariant, secret, idRequirement));
    }
}
