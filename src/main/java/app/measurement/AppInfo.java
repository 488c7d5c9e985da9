/*
 * Holds an app's version name and number as the service reports them.
 */
package app.measurement;

/** An app's version as the service reports it. */
public final class AppInfo {
    private final String appVersion;
    private final long appVersionInt;

    public AppInfo(String appVersion, long appVersionInt) {
        this.appVersion = appVersion;
        this.appVersionInt = appVersionInt;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getAppVersionInt() {
        return appVersionInt;
    }

    public int getDynamiteVersion() {
        // Returns 0 whatever version this object holds.
        return 0;
    }
}
