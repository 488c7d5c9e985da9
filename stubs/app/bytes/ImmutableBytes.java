// Stand-in for Tink's Bytes under the name the code uses: an immutable copy of a byte array.
package app.bytes;

public final class ImmutableBytes {
    private final byte[] data;

    private ImmutableBytes(byte[] data) {
        this.data = data;
    }

    public static ImmutableBytes copyFrom(byte[] data) {
        return new ImmutableBytes(data.clone());
    }

    public byte[] toByteArray() {
        return data.clone();
    }
}
