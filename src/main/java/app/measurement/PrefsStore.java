/*
 * Wraps one private SharedPreferences file in typed entries, each a key with a default; get reads
 * the current stored value every time, and set writes it back with apply.
 */
package app.measurement;

import android.content.SharedPreferences;

/** The measurement preferences kept across starts. */
public final class PrefsStore extends AbstractInitializer {
    private final SharedPreferences preferences;
    /**
     * These entries are built before preferences is assigned, which works only because each entry
     * reads preferences lazily in get and set.
     */
    public final BooleanPref backgrounded = new BooleanPref("backgrounded", true);
    public final BooleanPref measurementEnabled = new BooleanPref("measurement_enabled", true);
    public final LongPref referrerTimestamp = new LongPref("deferred_attribution_cache_timestamp");
    public final StringPref referrerUri = new StringPref("deferred_attribution_cache");

    public PrefsStore(AppMeasurement app) {
        super(app);
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = app.context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    }

    @Override
    public boolean canInitialize() {
        return false;
    }

    public final class BooleanPref {
        private final String key;
        private final boolean defaultValue;

        BooleanPref(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean get() {
            return preferences.getBoolean(key, defaultValue);
        }

        public void set(boolean value) {
            // apply updates the in-memory value at once and writes to disk asynchronously, so a
            // following get already sees the new value.
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public final class LongPref {
        private final String key;

        LongPref(String key) {
            this.key = key;
        }

        public long get() {
            // 0 when the key was never written.
            return preferences.getLong(key, 0L);
        }

        public void set(long value) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public final class StringPref {
        private final String key;

        StringPref(String key) {
            this.key = key;
        }

        public String get() {
            // Null when the key was never written.
            return preferences.getString(key, null);
        }

        public void set(String value) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
