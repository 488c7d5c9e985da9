package app.measurement;

import android.content.Context;

/** The measurement runtime as its worker-side parts name it. */
public class MeasurementRuntime extends AppMeasurement {
    public MeasurementRuntime(Context context) {
        super(context);
    }
}
