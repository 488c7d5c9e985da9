/*
 * Turns activity resume and pause events into tasks on the measurement worker executor. Each task
 * is stamped with the clock reading taken on the callback's thread, so the recorded time is the
 * event's and not when the worker runs it. The pause state, session state and timer are built with
 * this object, and the worker tasks reach shared state through it.
 */
package app.measurement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** Follows the app's activities: resume and pause become worker tasks. */
public final class ActivityCallbacks extends InitializableComponent implements Application.ActivityLifecycleCallbacks {
    public final AppMeasurement app;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PauseState pauseState = new PauseState(this);
    public final SessionState session;
    /**
     * Field initializers run before the constructor body, so pauseState and sessionTimer are built
     * while app is still null; session is built after app is set.
     */
    public final SessionTimer sessionTimer = new SessionTimer(this);
    /**
     * Starts true, so the app counts as in the background until a resume is handled.
     */
    public boolean inBackground = true;

    public ActivityCallbacks(MeasurementRuntime runtime) {
        super(runtime);
        this.app = runtime;
        this.session = new SessionState(this);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    public void checkOnWorkerThread() {
        app.executor.checkOnWorkerThread();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The time is read now, before scheduling, so delays in the worker queue do not shift it.
        app.executor.schedule(new ActivityResumedTask(this, app.clock.currentTimeMillis()));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        app.executor.schedule(new ActivityPausedTask(this, app.clock.currentTimeMillis()));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
