// Stand-in for the measurement proto of a filter's sequence timestamps (short name).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class U6 {
    public int index;
    public List<Long> timestamps = new ArrayList<>();

    public static G0_2 D() {
        return new G0_2(new U6());
    }

    public void E(int index) {
        this.index = index;
    }

    public void F(List values) {
        timestamps = new ArrayList<>(values);
    }
}
