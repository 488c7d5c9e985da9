// Stand-in for a measurement SDK flag group (short name): c() and d() are its values.
package com.google.android.gms.internal.measurement;

public final class w2_2 {
    public Object c() {
        return Boolean.TRUE;
    }

    public Object d() {
        return Boolean.FALSE;
    }
}
