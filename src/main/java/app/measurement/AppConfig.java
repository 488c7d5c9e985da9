/*
 * Reads measurement flags and numbers straight from their config keys; the app id takes no part in
 * the value.
 */
package app.measurement;

/** Reads the measurement flags. */
public final class AppConfig extends AbstractInitializer implements ConfigProvider {
    public AppConfig(AppMeasurement app) {
        super(app);
    }

    @Override
    public boolean canInitialize() {
        return false;
    }

    @Override
    public boolean getFlag(String appId, ConfigKey key) {
        // Only a value equal to Boolean.TRUE gives true; null, false or a non-Boolean value all
        // give false.
        return Boolean.TRUE.equals(key.get());
    }

    @Override
    public long getLong(String appId, ConfigKey key) {
        // The key's value must be a Number: null throws NullPointerException and other types throw
        // ClassCastException.
        return ((Number) key.get()).longValue();
    }

    public boolean shouldResetSession() {
        return getFlag(null, ConfigKeys.SESSION_RESET);
    }

    public long getGmpVersion() {
        return getLong(null, ConfigKeys.GMP_VERSION);
    }
}
