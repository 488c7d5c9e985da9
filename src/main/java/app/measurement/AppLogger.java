/*
 * Writes measurement log lines under the tag "FA", through one Channel per priority. Each channel
 * passes its level to Log.println.
 */
package app.measurement;

import android.util.Log;

/** The measurement log: one channel per level, under the tag "FA". */
public final class AppLogger extends AbstractInitializer {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public AppLogger(AppMeasurement app) {
        super(app);
    }

    @Override
    public boolean canInitialize() {
        return false;
    }

    public String getLogTag() {
        return "FA";
    }

    /**
     * An inner class, so each channel reads the tag through the enclosing logger's getLogTag.
     */
    public final class Channel {
        private final int level;

        Channel(int level) {
            this.level = level;
        }

        public void log(String message) {
            Log.println(level, getLogTag(), message);
        }

        public void log(Object value, String message) {
            // Formats as message, colon, value: for example "code: 503".
            Log.println(level, getLogTag(), message + ": " + value);
        }

        public void logValue(Object value, String message) {
            // logValue and logWithValue produce the same output as log(value, message).
            log(value, message);
        }

        public void logWithValue(Object value, String message) {
            log(value, message);
        }
    }
}
