/*
 * Static pass-through that copies a stream source code onto a playback metrics builder unchanged.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;

public final class StreamSourceHelper {

    public static void applyStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }
}
