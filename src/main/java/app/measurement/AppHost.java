package app.measurement;

/** The service side's host checks. */
public final class AppHost {
    public static void ensureReady(Object component) {
        AppMeasurement.checkInitializedComponent(component);
    }
}
