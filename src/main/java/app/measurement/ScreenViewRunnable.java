/*
 * Runnable that logs a screen-view transition from a previous to a current EventRecord. It strips
 * screen_name and screen_class from the given params, builds a "screen_view" event bundle through
 * Measurement, and hands both records, the time and that bundle to
 * EventDispatcher.logScreenTransition.
 */
package app.measurement;

import android.os.Bundle;

import java.util.Objects;

public final class ScreenViewRunnable implements Runnable {
    public final Bundle params;
    public final EventRecord previous;
    public final EventRecord current;
    public final long time;
    public final EventDispatcher tracker;

    public ScreenViewRunnable(EventDispatcher tracker, Bundle params, EventRecord previous, EventRecord current, long time) {
        super();
        this.params = params;
        this.previous = previous;
        this.current = current;
        this.time = time;
        this.tracker = Objects.requireNonNull(tracker);
    }

    @Override
    public final void run() {
        Bundle bundle = this.params;
        // The keys are removed from the caller's bundle itself, not a copy, so the caller sees
        // them gone after run.
        bundle.remove("screen_name");
        bundle.remove("screen_class");
        EventDispatcher tracker = this.tracker;
        Measurement measurement = tracker.app.measurement;
        AppMeasurement.requireMeasurement(measurement);
        Bundle q = measurement.buildEventBundle("screen_view", bundle, null, false);
        tracker.logScreenTransition(this.previous, this.current, this.time, true, q);
    }
}
