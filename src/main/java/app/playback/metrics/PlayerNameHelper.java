/*
 * Static helpers that stamp a fixed player name on a metrics builder and set a language region on
 * a track change builder.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class PlayerNameHelper {
    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        // Returns the builder from the setter so further setters can be chained.
        return builder.setPlayerName("AndroidXMedia3");
    }

    public static void applyLanguageRegion(TrackChangeEvent.Builder builder, String languageRegion) {
        builder.setLanguageRegion(languageRegion);
    }
}
