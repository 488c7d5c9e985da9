package app.measurement;

/** A part of the measurement runtime. */
public abstract class ComponentBase {
    public final AppMeasurement app;

    public ComponentBase(AppMeasurement app) {
        this.app = app;
    }
}
