// Stand-in for Tink's SecretBytes under the name the code uses: key material.
package app.secret;

import app.bytes.ImmutableBytes;

public final class SecretKeyBytes {
    public final ImmutableBytes bytes;

    public SecretKeyBytes(ImmutableBytes bytes) {
        this.bytes = bytes;
    }
}
