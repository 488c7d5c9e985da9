// Stand-in for a Play services measurement internal, under its short name: h is the size in bytes
// of a value written as a varint (negative ints take ten bytes).
package com.google.android.gms.internal.measurement;

public final class s0_2 {
    public static int h(int value) {
        if (value < 0) {
            return 10;
        }
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
