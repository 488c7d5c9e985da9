// Stand-in for the measurement proto of an audience's filter results (short name).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class S6 {
    public List<Long> results = new ArrayList<>();
    public List<Long> presence = new ArrayList<>();
    public List<z6_2> latest = new ArrayList<>();
    public List<U6> sequences = new ArrayList<>();

    public static G0_2 G() {
        return new G0_2(new S6());
    }

    public void K(List values) {
        results = new ArrayList<>(values);
    }

    public void I(List values) {
        presence = new ArrayList<>(values);
    }

    public void M(List values) {
        latest = new ArrayList<>(values);
    }

    public void O(List values) {
        sequences = new ArrayList<>(values);
    }
}
