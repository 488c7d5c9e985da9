// Plain stand-in for a CameraX camera being released by the camera store: release completes at once.
package app.camera.bridge2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class RecordingState {
    public enum StateEvent { OPENING, OPEN, CLOSING, CLOSED, RELEASED }
    public ListenableFuture<Void> release() {
        return Futures.immediateVoidFuture();
    }
}
