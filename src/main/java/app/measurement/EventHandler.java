package app.measurement;

/** The service's audience-filter evaluation for an app. */
public final class EventHandler {
    public final AppMeasurement app;

    public EventHandler(AppMeasurement app) {
        this.app = app;
    }
}
