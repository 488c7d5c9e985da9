// Stand-in for Tink's SecretBytes under the name the code uses: key material.
package secret;

import bytes.ByteValues;

public final class SecretKeyBytes {
    public final ByteValues bytes;

    public SecretKeyBytes(ByteValues bytes) {
        this.bytes = bytes;
    }
}
