// Stand-in for Media3's media source list (short name b1.j0_2): h is the listener its sources'
// events go to, and a_2 forwards one source's events to it.
package b1;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

public class j0_2 {
    public interface Listener {
        void b0(Integer windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);
    }

    public final Listener h;

    public j0_2(Listener h) {
        this.h = h;
    }

    public static class a_2 {
        public final j0_2 this$0;

        public a_2(j0_2 list) {
            this$0 = list;
        }
    }
}
