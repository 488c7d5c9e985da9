// Stand-in for Media3's AnalyticsListener: its EventTime, and the events a playback reports.
package androidx.media3.exoplayer.analytics;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.common.PlaybackParameters;

public interface AnalyticsListener {
    /** The media load data of a downstream format change. */
    default void g(MediaLoadData loadData) {}

    /** The playback parameters changed. */
    default void l(PlaybackParameters parameters) {}

    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
