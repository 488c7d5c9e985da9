// Stand-in for a measurement SDK queued call (short name): set the session timeout.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class I4_2 extends QueuedCall {
    private final long duration;

    public I4_2(MeasurementQueue m, long duration) {
        super(m);
        this.duration = duration;
    }

    @Override
    protected void b() {
        m.runtime.measurement.setSessionTimeoutDuration(duration);
    }
}
