// Plain stand-in for ProcessCameraProvider's initialisation callback: a failed initialisation is
// forgotten, so that the next getInstance starts again.
package app.camera.lifecycle;

import android.content.Context;
import app.camera.bridge.EarlyWakeActivator;
import com.google.common.util.concurrent.FutureCallback;

public final class ProviderInitCallback implements FutureCallback<Object> {
    private final CameraProviderAccess.State state;

    public ProviderInitCallback(CameraProviderAccess.State state, EarlyWakeActivator cameraX, Context context) {
        this.state = state;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        synchronized (state.lock) {
            state.initFuture = null;
        }
    }
}
