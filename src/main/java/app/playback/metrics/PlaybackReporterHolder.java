package app.playback.metrics;

import android.media.metrics.PlaybackSession;

/** Holds the platform's playback-metrics session that events are reported to. */
public class PlaybackReporterHolder {
    public final PlaybackSession playbackSession;

    public PlaybackReporterHolder(PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }
}
