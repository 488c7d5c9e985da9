/*
 * Wraps a callable as a FutureTask for the measurement worker queue, carrying a priority flag and
 * logging any exception the callable throws before the future stores it.
 */
package app.measurement;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A task on the measurement worker; a failure is logged. */
public final class ScheduledTask extends FutureTask<Object> {
    public final boolean highPriority;
    private final AppLogger logger;

    public ScheduledTask(Callable<Object> callable, boolean highPriority, AppLogger logger) {
        super(callable);
        this.highPriority = highPriority;
        this.logger = logger;
    }

    @Override
    protected void setException(Throwable t) {
        // FutureTask.run routes a thrown exception here, so the failure is logged even if no
        // caller ever calls get() on this future.
        logger.error.logValue(t, "Measurement task failed");
        super.setException(t);
    }
}
