// Plain stand-in for CameraX's ProcessCameraProvider lifecycle state: the app's provider, the lock
// and CameraX's initialisation future, which follows the previous shutdown.
package app.camera.lifecycle;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CameraProviderAccess {
    public static final State state = new State();

    public static final class State {
        public final Object lock = new Object();
        public ListenableFuture<?> initFuture;
        public ListenableFuture<?> precedingFuture = Futures.immediateVoidFuture();
        public final CameraProvider provider = new CameraProvider();
    }
}
