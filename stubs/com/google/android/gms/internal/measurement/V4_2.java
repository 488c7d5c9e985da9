// Stand-in for a measurement SDK queued call (short name): log an error of the caller.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class V4_2 extends QueuedCall {
    private final String message;
    private final Object value;

    public V4_2(MeasurementQueue m, String message, Object value) {
        super(m);
        this.message = message;
        this.value = value;
    }

    @Override
    protected void b() {
        m.runtime.logger.error.logValue(value, message);
    }
}
