// Stand-in for a measurement SDK queued call (short name): set the user id.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class D4_2 extends QueuedCall {
    private final String id;

    public D4_2(MeasurementQueue m, String id) {
        super(m);
        this.id = id;
    }

    @Override
    protected void b() {
        m.runtime.measurement.setUserProperty("app", "_id", id);
    }
}
