// Stand-in for CameraX video's encoder: the futures a track still waits for and its state.
package encoding;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;

public class Encoder {
    public static class TrackStateHolder {
        public final List<ListenableFuture<?>> pendingFutures = new ArrayList<>();
        public playbackstate.StateHolders.PlaybackStateHolder state;
    }
}
