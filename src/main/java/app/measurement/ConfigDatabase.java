/*
 * Keeps one config blob per app id in memory, with every access under the instance lock.
 */
package app.measurement;

import java.util.HashMap;
import java.util.Map;

/** The service's stored remote-config rows, by app id. */
public final class ConfigDatabase {
    private final Map<String, Row> rows = new HashMap<>();

    public synchronized Row queryConfig(String appId) {
        // Null when no config was ever stored for the app id.
        return rows.get(appId);
    }

    public synchronized void storeConfig(String appId, byte[] data) {
        // Storing again for the same app id replaces the earlier row.
        rows.put(appId, new Row(data));
    }

    public static final class Row {
        public final byte[] data;

        Row(byte[] data) {
            this.data = data;
        }
    }
}
