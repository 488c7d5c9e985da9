// Stand-in for Media3's AnalyticsListener, under its short name; a_2 is its EventTime.
package c1;

import androidx.media3.exoplayer.source.MediaLoadData;

public interface b_2 {
    /** The media load data of a downstream format change. */
    default void g(MediaLoadData loadData) {}

    /** The playback parameters changed. */
    default void l(U0.w_2 parameters) {}

    final class a_2 {
        public final long realtimeMs;

        public a_2(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
