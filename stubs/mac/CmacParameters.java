// Stand-in for Tink's AesCmacParameters under the name the code uses; build hands over to
// Tink's own builder, which checks the sizes.
package mac;

import com.google.crypto.tink.mac.AesCmacParameters;
import java.security.GeneralSecurityException;

public final class CmacParameters {
    public enum Variant {
        TINK,
        CRUNCHY,
        LEGACY,
        NO_PREFIX
    }

    public final AesCmacParameters parameters;

    CmacParameters(AesCmacParameters parameters) {
        this.parameters = parameters;
    }

    public static final class Builder {
        private Integer keySizeBytes;
        private Integer tagSizeBytes;
        private Variant variant;

        public Integer getKeySizeBytes() { return keySizeBytes; }
        public void setKeySizeBytes(Integer value) { keySizeBytes = value; }
        public Integer getTagSizeBytes() { return tagSizeBytes; }
        public void setTagSizeBytes(Integer value) { tagSizeBytes = value; }
        public Variant getVariant() { return variant; }
        public void setVariant(Variant value) { variant = value; }

        public CmacParameters build() throws GeneralSecurityException {
            // Tink's builder defaults the variant to NO_PREFIX, but here an unset variant fails
            // just like an unset size.
            if (keySizeBytes == null || tagSizeBytes == null || variant == null) {
                throw new GeneralSecurityException("Key size, tag size and variant must be set");
            }
            return new CmacParameters(AesCmacParameters.builder()
                    .setKeySizeBytes(keySizeBytes)
                    .setTagSizeBytes(tagSizeBytes)
                    .setVariant(variant == Variant.TINK ? AesCmacParameters.Variant.TINK
                            : variant == Variant.CRUNCHY ? AesCmacParameters.Variant.CRUNCHY
                            : variant == Variant.LEGACY ? AesCmacParameters.Variant.LEGACY
                            : AesCmacParameters.Variant.NO_PREFIX)
                    .build());
        }
    }
}
