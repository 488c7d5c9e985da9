// Plain stand-in for Media3's metrics listener: holds the platform playback session it reports to.
package app.playback.metrics;

import android.media.metrics.PlaybackSession;

public class PlaybackReporterHolder {
    public final PlaybackSession playbackSession;

    public PlaybackReporterHolder(PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }
}
