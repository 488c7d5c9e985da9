// Stand-in for the protobuf writer inside play billing (short name I1_2): e is the size of an
// unsigned varint.
package com.google.android.gms.internal.play_billing;

public final class I1_2 {
    private I1_2() {
    }

    public static int e(int value) {
        int size = 1;
        while ((value & ~0x7f) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
