// Plain stand-in for CameraX's camera store (its camera registry, also I.X_2): shutdown moves its cameras to the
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

    /** The lock under its short name (I.X_2's a). */
    public Object getA() {
        return lock;
    }

    /** The deinit completer under its short name (I.X_2's e). */
    public l0.b_2.a_2 getE() {
        return startManager == null ? null : startManager.shortCompleter;
    }

    public void setE(l0.b_2.a_2 completer) {
        startManager = new StartManager(completer);
    }

    public static class StartManager {
        public boolean reported;
        private final PlaybackCallback.Handle<Object> completer;
        final l0.b_2.a_2 shortCompleter;

        public StartManager() {
            this((PlaybackCallback.Handle<Object>) null);
        }

        public StartManager(PlaybackCallback.Handle<Object> completer) {
            this.completer = completer;
            this.shortCompleter = null;
        }

        public StartManager(l0.b_2.a_2 completer) {
            this.completer = null;
            this.shortCompleter = completer;
        }

        public void reportStartFailure(Object cause) {
            reported = true;
            if (completer != null) {
                completer.resolve(cause);
            }
            if (shortCompleter != null) {
                shortCompleter.future.set(cause);
            }
        }
    }
}
