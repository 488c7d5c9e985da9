// Stand-in for a measurement SDK client (short name): w() is its service proxy.
package com.google.android.gms.internal.measurement;

public class R7 {
    private final Q7 proxy;

    public R7(Q7 proxy) {
        this.proxy = proxy;
    }

    public Object w() {
        return proxy;
    }
}
