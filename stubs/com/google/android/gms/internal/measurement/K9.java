// Stand-in for a measurement SDK callback (short name): b() runs it.
package com.google.android.gms.internal.measurement;

public class K9 {
    private final Runnable action;

    public K9(Runnable action) {
        this.action = action;
    }

    public void b() {
        action.run();
    }
}
