// Stand-in for Tink's AesCmacKey under the name the code uses; build hands over to Tink's own
// builder, which checks the key against its parameters and id requirement.
package mac;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.util.SecretBytes;
import java.security.GeneralSecurityException;
import keys.CryptoKey;
import app.secret.SecretKeyBytes;

public final class CmacKey implements CryptoKey {
    public final AesCmacKey key;

    CmacKey(AesCmacKey key) {
        this.key = key;
    }

    public static final class Builder {
        private SecretKeyBytes keyBytes;
        private Integer idRequirement;
        private CmacParameters parameters;

        public SecretKeyBytes getKeyBytes() { return keyBytes; }
        public void setKeyBytes(SecretKeyBytes value) { keyBytes = value; }
        public Integer getIdRequirement() { return idRequirement; }
        public void setIdRequirement(Integer value) { idRequirement = value; }
        public CmacParameters getParameters() { return parameters; }
        public void setParameters(CmacParameters value) { parameters = value; }

        public CmacKey build() throws GeneralSecurityException {
            // A missing parameters or key-bytes value fails here with NullPointerException, where
            // Tink's builder throws GeneralSecurityException.
            return new CmacKey(AesCmacKey.builder()
                    .setParameters(parameters.parameters)
                    .setAesKeyBytes(SecretBytes.copyFrom(keyBytes.bytes.toByteArray(), InsecureSecretKeyAccess.get()))
                    .setIdRequirement(idRequirement)
                    .build());
        }
    }
}
