package app.measurement;

/** Gives the runtime's scheduler as an Executor. */
public final class SchedulerHolder {
    public final MeasurementRuntime runtime;

    public SchedulerHolder(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }
}
