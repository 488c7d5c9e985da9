// Stand-in for CameraX's observable state: an observer handed each new state.
package app.camera.impl;

import playbackstate.StateHolders.PlaybackStateHolder;

public final class LiveState {
    public interface Observer {
        void onStateChanged(PlaybackStateHolder state);
    }
}
