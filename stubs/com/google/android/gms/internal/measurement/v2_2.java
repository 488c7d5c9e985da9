// Stand-in for the holder of a measurement SDK flag group (short name): b.a.a is a w2_2.
package com.google.android.gms.internal.measurement;

public final class v2_2 {
    public static final v2_2 b = new v2_2();
    public final E2_2.Ref a = new E2_2.Ref(new w2_2());
}
