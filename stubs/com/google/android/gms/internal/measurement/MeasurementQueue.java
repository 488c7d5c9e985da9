// Stand-in for the measurement SDK's call queue behind FirebaseAnalytics: calls run in order on
// one thread against the app's measurement runtime.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import app.measurement.MeasurementRuntime;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MeasurementQueue {
    public final MeasurementRuntime runtime;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public MeasurementQueue(Context context) {
        this.runtime = new MeasurementRuntime(context);
    }

    public void a(QueuedCall call) {
        executor.execute(call);
    }
}
