/*
 * Sets a fixed player version string on a metrics builder and returns that builder for chaining.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;

public final class PlayerVersionHelper {
    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.9.2");
    }
}
