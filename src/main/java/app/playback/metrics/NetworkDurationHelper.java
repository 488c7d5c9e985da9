/*
 * Static pass-through that records network transfer time, in milliseconds, on a playback metrics
 * builder.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;

public final class NetworkDurationHelper {

    public static void applyNetworkTransferDurationMillis(PlaybackMetrics.Builder builder,
            long duration) {
        builder.setNetworkTransferDurationMillis(duration);
    }
}
