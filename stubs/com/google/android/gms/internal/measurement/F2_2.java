// Stand-in for a measurement SDK boolean flag group (short name): a() is its value.
package com.google.android.gms.internal.measurement;

public final class F2_2 {
    public boolean a() {
        return false;
    }
}
