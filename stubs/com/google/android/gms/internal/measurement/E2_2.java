// Stand-in for the holder of a measurement SDK flag group (short name): b.a.a is the group.
package com.google.android.gms.internal.measurement;

public final class E2_2 {
    public static final E2_2 b = new E2_2();
    public final Ref a = new Ref(new F2_2());

    public static final class Ref {
        public final Object a;

        public Ref(Object a) {
            this.a = a;
        }
    }
}
