// Stand-in for Tink's TinkFipsUtil under the name the code uses; the answer is Tink's own.
package app.crypto.fips;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

public final class FipsUtil {
    public enum Compatibility {
        ALGORITHM_NOT_FIPS,
        ALGORITHM_REQUIRES_BORINGCRYPTO;

        public boolean isCompatible() { return TinkFipsUtil.AlgorithmFipsCompatibility.valueOf(name()).isCompatible(); }
    }
}
