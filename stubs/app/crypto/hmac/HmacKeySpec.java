// Stand-in for Tink's HmacKey under the name the code uses; it holds Tink's own (tink-android).
package app.crypto.hmac;

import app.crypto.keys.KeyParameters;
import com.google.crypto.tink.mac.HmacKey;

public final class HmacKeySpec implements KeyParameters {
    public final HmacKey key;

    public HmacKeySpec(HmacKey key) { this.key = key; }
}
