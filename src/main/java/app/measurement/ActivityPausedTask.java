/*
 * Runs on the worker thread when an activity pauses. It logs the pause time and posts a
 * PauseRunnable on the owner's handler with a 2000 ms delay. It stores that runnable on pauseState
 * so that ActivityResumedTask can remove it if a resume arrives first.
 */
package app.measurement;

import java.util.Objects;

public final class ActivityPausedTask implements Runnable {
    public final long timestamp;
    public final ActivityCallbacks callbacks;

    public ActivityPausedTask(ActivityCallbacks activityCallbacks, long j) {
        this.timestamp = j;
        Objects.requireNonNull(activityCallbacks);
        this.callbacks = activityCallbacks;
    }
    @Override // java.lang.Runnable
    public final void run() {
        ActivityCallbacks activityCallbacks = this.callbacks;
        activityCallbacks.checkOnWorkerThread();
        activityCallbacks.ensureInitialized();
        AppMeasurement appMeasurement = activityCallbacks.app;
        AppLogger logger = appMeasurement.logger;
        AppMeasurement.checkInitializedComponent(logger);
        long j = this.timestamp;
        logger.verbose.logValue(Long.valueOf(j), "Activity paused, time");
        PauseState pauseState = activityCallbacks.pauseState;

        ActivityCallbacks mapsAppFragment = (ActivityCallbacks) pauseState.owner;
        // getClass only null-checks the clock; the wall time itself comes from
        // System.currentTimeMillis.
        mapsAppFragment.app.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        PauseRunnable runnable = new PauseRunnable(pauseState, currentTimeMillis, j);
        pauseState.pendingTask = runnable;
        mapsAppFragment.handler.postDelayed(runnable, 2000L);
        // When the config asks for a session reset, the session's pending task is cancelled right
        // after the pause runnable has been posted.
        if (appMeasurement.config.shouldResetSession()) {
            activityCallbacks.session.pendingTask.cancel();
        }
    }
}
