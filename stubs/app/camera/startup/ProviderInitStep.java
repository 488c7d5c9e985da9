// Stand-in for CameraX's getInstance step: the future of CameraX's initialisation.
package app.camera.startup;

import app.camera.bridge.EarlyWakeActivator;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProviderInitStep {
    private final EarlyWakeActivator cameraX;

    public ProviderInitStep(int kind, EarlyWakeActivator cameraX) {
        this.cameraX = cameraX;
    }

    public ListenableFuture<Void> apply(Object input) {
        return cameraX.initFuture;
    }
}
