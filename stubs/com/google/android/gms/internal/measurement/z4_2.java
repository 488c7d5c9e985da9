// Stand-in for a measurement SDK queued call (short name): set a user property.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class z4_2 extends QueuedCall {
    private final String origin, name;
    private final Object value;

    public z4_2(MeasurementQueue m, String origin, String name, Object value, boolean immediate) {
        super(m);
        this.origin = origin;
        this.name = name;
        this.value = value;
    }

    @Override
    protected void b() {
        m.runtime.measurement.setUserProperty(origin == null ? "app" : origin, name, value);
    }
}
