/*
 * An Executor that forwards every runnable to the runtime's task scheduler. The scheduler is
 * looked up and checked for initialization on each execute call, not held from construction.
 */
package app.measurement;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class SchedulerExecutor implements Executor {

    public final SchedulerHolder owner;

    public SchedulerExecutor(SchedulerHolder schedulerHolder) {
        Objects.requireNonNull(schedulerHolder);
        this.owner = schedulerHolder;
    }

    @Override
    public final void execute(Runnable runnable) {
        TaskExecutor scheduler = owner.runtime.scheduler;
        MeasurementRuntime.checkInitialized(scheduler);
        scheduler.schedule(runnable);
    }
}
