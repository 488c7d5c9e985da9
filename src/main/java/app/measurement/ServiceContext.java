package app.measurement;

import com.google.android.gms.internal.measurement.b4_2;
import java.nio.charset.StandardCharsets;

/** The service's per-process context: its component, host and the EES config cache. */
public final class ServiceContext {
    public final AppComponent component;
    public final AppComponent service;
    public final AppMeasurement host;
    public final AppMeasurement app;
    public final ConfigLruCache configCache = new ConfigLruCache(this);

    public ServiceContext(AppComponent component) {
        this.component = component;
        this.service = component;
        this.host = component.measurement;
        this.app = component.measurement;
    }

    public void verifyState() {
        component.verifyReady();
    }

    /** A stored row is the config's UTF-8 text. */
    public b4_2 parseConfig(String appId, byte[] data) {
        return new b4_2(appId, new String(data, StandardCharsets.UTF_8));
    }

    public void storeConfig(String appId, b4_2 config) {
        configCache.put(appId, config);
    }

    /** The cached config for the app, read from the database on a miss. */
    public b4_2 getConfig(String appId) {
        return (b4_2) configCache.get(appId);
    }
}
