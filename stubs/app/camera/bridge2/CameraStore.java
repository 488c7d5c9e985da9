// Plain stand-in for CameraX's camera store while it releases its cameras: once the last one is
// released, the start manager is told and both fields are cleared.
package app.camera.bridge2;

import java.util.ArrayList;
import java.util.Collection;

public class CameraStore {
    public final Object lock = new Object();
    public final Collection<RecordingState> activeStates = new ArrayList<>();
    public StartManager startManager;
    public Object activeCamera;

    public static class StartManager {
        public boolean reported;

        public void reportStartFailure(Object cause) {
            reported = true;
        }
    }
}
