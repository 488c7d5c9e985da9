// Stand-in for the measurement proto of a filter's latest timestamp (short name).
package com.google.android.gms.internal.measurement;

public final class z6_2 {
    public int index;
    public long timestamp;

    public static G0_2 C() {
        return new G0_2(new z6_2());
    }

    public void D(int index) {
        this.index = index;
    }

    public void E(long timestamp) {
        this.timestamp = timestamp;
    }
}
