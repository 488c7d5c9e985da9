// Stand-in for protobuf-lite's GeneratedMessageLite.Builder (short name): b is the message
// being built, j() readies it for a change, m() returns it built.
package com.google.android.gms.internal.measurement;

public final class G0_2 {
    public Object b;
    private boolean built;

    public G0_2(Object message) {
        this.b = message;
    }

    public void j() {
        if (built) {
            throw new IllegalStateException("Builder already built");
        }
    }

    public Object m() {
        built = true;
        return b;
    }
}
