package app.measurement;

/** Reads measurement config values, per app id where one is given. */
public interface ConfigProvider {
    boolean getFlag(String appId, ConfigKey key);

    long getLong(String appId, ConfigKey key);
}
