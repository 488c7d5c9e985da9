// Plain stand-in for CameraX's camera store (its camera registry): shutdown moves its cameras to the
// releasing ones (activeStates) and keeps the deinit future (activeCamera) and its completer (the
// start manager); once the last one is released, the start manager is told and both are cleared.
package app.camera.bridge2;

import app.futures.adapter.PlaybackCallback;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class CameraStore {
    public final Object lock = new Object();
    public final Collection<RecordingState> activeStates = new ArrayList<>();
    public StartManager startManager;
    public Object activeCamera;
    public final Map<Object, RecordingState> cameras = new LinkedHashMap<>();

    public Collection<RecordingState> getReleasingCameras() {
        return activeStates;
    }

    public ListenableFuture<?> getDeinitFuture() {
        return (ListenableFuture<?>) activeCamera;
    }

    public void setDeinitFuture(ListenableFuture<?> future) {
        activeCamera = future;
    }

    public static class StartManager {
        public boolean reported;
        private final PlaybackCallback.Handle<Object> completer;

        public StartManager() {
            this(null);
        }

        public StartManager(PlaybackCallback.Handle<Object> completer) {
            this.completer = completer;
        }

        public void reportStartFailure(Object cause) {
            reported = true;
            if (completer != null) {
                completer.resolve(cause);
            }
        }
    }
}
