package app.measurement;

/** A part of the measurement runtime, seen as the runtime. */
public abstract class AppComponent2 {
    public final MeasurementRuntime runtime;

    public AppComponent2(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }
}
