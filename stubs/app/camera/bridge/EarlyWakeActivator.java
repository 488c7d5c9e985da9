// Plain stand-in for CameraX itself: one camera ("0") that opens at once, its registry and executor.
package app.camera.bridge;

import android.content.Context;
import app.camera.bridge2.CameraStore;
import app.camera.bridge2.RecordingState;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public class EarlyWakeActivator {
    public final Components components = new Components();
    public final CameraStore cameraRegistry = new CameraStore();
    /**
     * Runs each task on the calling thread.
     */
    public final Executor executor = Runnable::run;
    /**
     * Already complete, whereas CameraX initialises asynchronously.
     */
    public final ListenableFuture<Void> initFuture = Futures.immediateVoidFuture();

    public EarlyWakeActivator(Context context, Object configProvider) {
        // Both arguments are ignored; one fixed camera is registered.
        cameraRegistry.cameras.put("0", new RecordingState());
    }

    public static class Components {
        public boolean shutDown;

        public void shutdown() {
            shutDown = true;
        }
    }
}
