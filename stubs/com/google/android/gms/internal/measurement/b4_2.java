// Stand-in for the measurement service's EES config (short name): "key=value" lines of an app.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public final class b4_2 {
    public final String appId;
    private final Map<String, String> values = new HashMap<>();

    public b4_2(String appId, String text) {
        this.appId = appId;
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    public String get(String key) {
        return values.get(key);
    }
}
