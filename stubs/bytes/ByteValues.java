// Stand-in for Tink's Bytes under the name the code uses: an immutable copy of a byte array.
package bytes;

public final class ByteValues {
    private final byte[] data;

    private ByteValues(byte[] data) {
        this.data = data;
    }

    public static ByteValues copyOf(byte[] data) {
        return new ByteValues(data.clone());
    }

    public byte[] toByteArray() {
        return data.clone();
    }
}
