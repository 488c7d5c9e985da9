package app.measurement;

/** A request to the Install Referrer service for a package. */
public final class SurfaceRequest {
    public final Owner owner;
    public final String packageName;

    public SurfaceRequest(AppMeasurement app, String packageName) {
        this.owner = new Owner(app);
        this.packageName = packageName;
    }

    public static final class Owner {
        public final AppMeasurement app;

        Owner(AppMeasurement app) {
            this.app = app;
        }
    }
}
