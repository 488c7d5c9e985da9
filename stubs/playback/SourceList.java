// Stand-in for Media3 MediaSourceList: its event listener and the forwarder of its sources' events.
package playback;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;


public class SourceList {
    public interface Listener {
        void onLoadData(int windowIndex, MediaSource.MediaPeriodId periodId, MediaLoadData loadData);
    }

    public final Listener eventListener;

    public SourceList(Listener eventListener) { this.eventListener = eventListener; }

    public static class EventForwarder {
        public final SourceList sourceList;

        public EventForwarder(SourceList sourceList) { this.sourceList = sourceList; }
    }
}
