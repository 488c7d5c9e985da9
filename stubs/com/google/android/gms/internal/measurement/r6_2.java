// Stand-in for the measurement proto of an audience's result (short name).
package com.google.android.gms.internal.measurement;

public final class r6_2 {
    public int audienceId;
    public boolean isNew;
    public S6 current;
    public S6 previous;

    public static G0_2 F() {
        return new G0_2(new r6_2());
    }

    public void G(int audienceId) {
        this.audienceId = audienceId;
    }

    public void J(boolean isNew) {
        this.isNew = isNew;
    }

    public void I(S6 previous) {
        this.previous = previous;
    }

    public void H(S6 current) {
        this.current = current;
    }
}
