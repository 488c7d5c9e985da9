package app.measurement;

/** A user property to set (or clear, with a null value) for an app. */
public final class UserPropertyRequest {
    public final UserPropertyParcel property;
    public final String appId;

    public UserPropertyRequest(UserPropertyParcel property, String appId) {
        this.property = property;
        this.appId = appId;
    }
}
