// Stand-in for CameraX video's callback that is handed an encoder track's state.
package callbacks;

import playbackstate.StateHolders.PlaybackStateHolder;

public final class Callbacks {
    public interface PlaybackCallback {
        void handle(PlaybackStateHolder state);
    }
}
