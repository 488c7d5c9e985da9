/*
 * Static pass-through that records the number of video frames played on a playback metrics
 * builder.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;

public final class VideoFramesHelper {
    public static void applyVideoFramesPlayed(PlaybackMetrics.Builder builder, int videoFramesPlayed) {
        builder.setVideoFramesPlayed(videoFramesPlayed);
    }
}
