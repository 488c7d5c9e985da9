// Stand-in for a measurement SDK queued call (short name): set the default event parameters.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class b5_2 extends QueuedCall {
    private final Bundle params;

    public b5_2(MeasurementQueue m, Bundle params) {
        super(m);
        this.params = params;
    }

    @Override
    protected void b() {
        m.runtime.measurement.setDefaultEventParameters(params);
    }
}
