// Stand-in for Tink's HMAC primitive under the name the code uses; it hands over to Tink's own
// PrfMac (tink-android).
package app.crypto.mac;

import app.crypto.hmac.HmacKeySpec;
import com.google.crypto.tink.Mac;
import com.google.crypto.tink.subtle.PrfMac;
import java.security.GeneralSecurityException;

public final class MacEngine {
    private final Mac mac;

    public MacEngine(HmacKeySpec key) throws GeneralSecurityException { this.mac = PrfMac.create(key.key); }

    public byte[] computeMac(byte[] data) throws GeneralSecurityException { return mac.computeMac(data); }

    public void verifyMac(byte[] tag, byte[] data) throws GeneralSecurityException { mac.verifyMac(tag, data); }
}
