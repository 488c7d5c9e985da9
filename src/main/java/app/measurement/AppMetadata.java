package app.measurement;

/** The app descriptor as the consent sender and the service side name it. */
public class AppMetadata extends AppDescriptor {
    public AppMetadata(String packageName, String appVersion, String consent, boolean reset) {
        super(packageName, appVersion, consent, reset);
    }
}
