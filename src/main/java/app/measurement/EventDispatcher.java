package app.measurement;

import android.os.Bundle;

/** Keeps the current screen and sends screen transitions. */
public final class EventDispatcher {
    public final AppMeasurement app;
    public final MeasurementRuntime runtime;
    public volatile EventRecord current;
    public EventRecord pendingRecord;
    public Runnable delayedTask;

    public EventDispatcher(AppMeasurement app) {
        this.app = app;
        this.runtime = (MeasurementRuntime) app;
    }

    /** A screen_view names the new screen; the transition, from the screen current then, is made on the worker. */
    public void onScreenView(Bundle params, long time) {
        EventRecord next = new EventRecord(app.measurement.generateEventId(), params.getString("screen_name"), params.getString("screen_class"));
        app.executor.schedule(() -> new ScreenViewRunnable(this, params, current, next, time).run());
    }

    public void processRecord(EventRecord record, boolean isNew, long time) {
        if (record != null) {
            record.processed = true;
        }
        if (isNew) {
            current = record;
        }
    }

    public void logScreenTransition(EventRecord previous, EventRecord next, long time, boolean notify, Bundle bundle) {
        processRecord(next, true, time);
        bundle.putString("screen_name", next.name);
        bundle.putString("screen_class", next.origin);
        bundle.putLong("_si", next.timestamp);
        if (previous != null) {
            bundle.putString("_pn", previous.name);
            bundle.putString("_pc", previous.origin);
            bundle.putLong("_pi", previous.timestamp);
        }
        app.measurement.sendEvent("auto", "screen_view", bundle);
        if (notify) {
            ServiceConnector connector = runtime.getServiceConnector();
            connector.submit(new ConnectorTask(connector, next));
        }
    }

    /** When the app goes to the background the service is told there is no current screen. */
    public void onActivityPaused(long time) {
        pendingRecord = current;
        delayedTask = new ScheduledEventTask(this, pendingRecord, time);
        delayedTask.run();
        new ActionRunnable(this).run();
    }
}
