// Stand-in for the measurement SDK's queued call: the common type of its calls (c5_2, b5_2,
// V4_2, D4_2, I4_2, z4_2); a failing call is logged, not thrown.
package com.google.android.gms.internal.measurement;

public abstract class QueuedCall implements Runnable {
    protected final MeasurementQueue m;

    protected QueuedCall(MeasurementQueue m) {
        this.m = m;
    }

    @Override
    public final void run() {
        try {
            b();
        } catch (Exception e) {
            m.runtime.logger.error.logValue(e, "Error with data collection. Data lost.");
        }
    }

    protected abstract void b() throws Exception;
}
