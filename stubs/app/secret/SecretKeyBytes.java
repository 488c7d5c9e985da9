// Stand-in for Tink's SecretBytes under the name the code uses: key material.
package app.secret;

import com.google.crypto.tink.util.Bytes;

public final class SecretKeyBytes {
    public final Bytes bytes;

    public SecretKeyBytes(Bytes bytes) {
        this.bytes = bytes;
    }
}
