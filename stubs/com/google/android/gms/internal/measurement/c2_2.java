// Stand-in for the measurement SDK's Phenotype flag group (short name): b.get() gives the flag
// values, each at its default (the service that would push other values is not here).
package com.google.android.gms.internal.measurement;

public final class c2_2 {
    public static final Holder b = new Holder();

    public static final class Holder {
        private final Flags flags = new Flags();

        public Flags get() {
            return flags;
        }
    }

    public static final class Flags {
        public long G() { return 86400000L; }
        public Object b() { return 25; }
        public long Y() { return 100L; }
        public long r() { return 500L; }
        public Object e0() { return Boolean.TRUE; }
        public Object v() { return Boolean.FALSE; }
        public Object b0() { return Boolean.TRUE; }
        public Object T() { return 161000L; }
        public long c0() { return 1800000L; }
        public long h0() { return 1000L; }
        public long p0() { return 2000L; }
        public long w0() { return 40L; }
        public Object n0() { return Boolean.TRUE; }
        public long u0() { return 100L; }
    }
}
