package app.measurement;

import com.google.android.gms.internal.measurement.b4_2;

/** Reads a remote-config value of the app for the EES script. */
public final class RemoteConfigGetter {
    public final ServiceContext context;
    public final String appId;

    public RemoteConfigGetter(ServiceContext context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public String getValue(String key) {
        b4_2 config = context.getConfig(appId);
        return config == null ? null : config.get(key);
    }
}
