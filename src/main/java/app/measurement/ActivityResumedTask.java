/*
 * Runs on the worker thread when an activity resumes. It may restart the session at the resume
 * time, then removes the delayed pause work, clears both background markers and updates the
 * session timer. A config flag decides whether the in-memory inBackground field or the stored
 * prefs backgrounded value triggers the restart.
 */
package app.measurement;

import android.os.SystemClock;

import java.util.Objects;

public final class ActivityResumedTask implements Runnable {
    public final long timestamp;
    public final ActivityCallbacks callbacks;

    public ActivityResumedTask(ActivityCallbacks activityCallbacks, long j) {
        this.timestamp = j;
        Objects.requireNonNull(activityCallbacks);
        this.callbacks = activityCallbacks;
    }
    @Override
    public final void run() {
        ActivityCallbacks activityCallbacks = this.callbacks;
        activityCallbacks.checkOnWorkerThread();
        activityCallbacks.ensureInitialized();
        AppMeasurement appMeasurement = activityCallbacks.app;
        AppLogger logger = appMeasurement.logger;
        AppMeasurement.checkInitializedComponent(logger);
        long j = this.timestamp;
        logger.verbose.logValue(Long.valueOf(j), "Activity resumed, time");
        ConfigKey configKey = ConfigKeys.SESSION_RESET_ON_RESUME;
        AppConfig configProvider = appMeasurement.config;
        // With SESSION_RESET_ON_RESUME on, a reset happens when the config demands it or
        // inBackground is set. With it off, the persisted backgrounded flag is read, but only if
        // the config has not already forced a reset.
        if (configProvider.getFlag(null, configKey)) {
            if (configProvider.shouldResetSession() || activityCallbacks.inBackground) {
                SessionState sessionState = activityCallbacks.session;
                sessionState.owner.checkOnWorkerThread();
                sessionState.pendingTask.cancel();
                // Start and last time both move to the resume timestamp, so a resume at j = 5000
                // leaves both at 5000 once the old pending task is cancelled.
                sessionState.startTime = j;
                sessionState.lastTime = j;
            }
        } else {
            boolean reset = configProvider.shouldResetSession();
            if (!reset) {
                PrefsStore prefs = appMeasurement.prefs;
                AppMeasurement.checkComponent(prefs);
                reset = prefs.backgrounded.get();
            }
            if (reset) {
                SessionState sessionState2 = activityCallbacks.session;
                sessionState2.owner.checkOnWorkerThread();
                sessionState2.pendingTask.cancel();
                sessionState2.startTime = j;
                sessionState2.lastTime = j;
            }
        }
        PauseState pauseState = activityCallbacks.pauseState;
        ActivityCallbacks activityCallbacks2 = (ActivityCallbacks) pauseState.owner;
        activityCallbacks2.checkOnWorkerThread();
        // Removing the runnable that ActivityPausedTask posted stops the pause work from firing
        // when the activity comes back within its 2000 ms delay.
        PauseRunnable runnable = (PauseRunnable) pauseState.pendingTask;
        if (runnable != null) {
            activityCallbacks2.handler.removeCallbacks(runnable);
        }
        PrefsStore store = activityCallbacks2.app.prefs;
        AppMeasurement.checkComponent(store);
        // Both the persisted and the in-memory background markers are cleared, so a later resume
        // only resets the session if the config forces it or a new pause sets them again.
        store.backgrounded.set(false);
        activityCallbacks2.checkOnWorkerThread();
        activityCallbacks2.inBackground = false;
        SessionTimer sessionTimer = activityCallbacks.sessionTimer;
        ActivityCallbacks mapsAppFragment = sessionTimer.owner;
        mapsAppFragment.checkOnWorkerThread();
        AppMeasurement appMeasurement2 = mapsAppFragment.app;
        // The timer is only updated while measurement is enabled; when USE_ELAPSED_REALTIME is
        // off, 0 is passed in place of elapsed realtime.
        if (appMeasurement2.isEnabled()) {
            appMeasurement2.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            ConfigKey configKey2 = ConfigKeys.USE_ELAPSED_REALTIME;
            long elapsedRealtime = appMeasurement2.config.getFlag(null, configKey2) ? SystemClock.elapsedRealtime() : 0L;
            sessionTimer.update(currentTimeMillis, elapsedRealtime);
        }
    }
}
