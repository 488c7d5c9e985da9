/*
 * Static pass-throughs that set a DRM type on a playback metrics builder and a language on a track
 * change event builder.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class DrmTypeHelper {
    public static void applyDrmType(PlaybackMetrics.Builder builder, int drm) {
        builder.setDrmType(drm);
    }

    public static void applyLanguage(TrackChangeEvent.Builder builder, String language) {
        builder.setLanguage(language);
    }
}
