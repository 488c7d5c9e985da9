// Stand-in for a measurement SDK queued call (short name): log an event.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class c5_2 extends QueuedCall {
    private final String origin, name;
    private final Bundle params;

    public c5_2(MeasurementQueue m, String origin, String name, Bundle params, boolean immediate) {
        super(m);
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    protected void b() {
        m.runtime.measurement.logEvent(origin == null ? "app" : origin, name, params);
    }
}
