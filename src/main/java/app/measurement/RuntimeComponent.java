package app.measurement;

/** A part of the measurement runtime, seen as the runtime. */
public abstract class RuntimeComponent {
    public final MeasurementRuntime runtime;

    public RuntimeComponent(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }
}
