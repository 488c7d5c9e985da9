// Stand-in for protobuf-lite's ByteString (short name): g() is its size, b(i) a byte.
package com.google.android.gms.internal.auth;

public final class c0_2 {
    private final byte[] bytes;

    public c0_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int g() {
        return bytes.length;
    }

    public byte b(int index) {
        return bytes[index];
    }
}
