// Stand-in for a measurement SDK flag-group loader (short name): a() makes sure the group is read.
package com.google.android.gms.internal.measurement;

public final class y2_2 {
    public static Object a() {
        return c2_2.b.get();
    }
}
