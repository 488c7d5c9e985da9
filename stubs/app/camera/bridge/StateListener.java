// Plain stand-in for CameraX's configAndClose device callback: the opened camera is closed again
// at once; the close settles the completer, an error or disconnection fails it.
package app.camera.bridge;

import android.hardware.camera2.CameraDevice;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.camera.CameraController;

public final class StateListener extends CameraDevice.StateCallback {
    private final CameraController controller;
    private final CallbackToFutureAdapter.Completer<Object> completer;

    public StateListener(CameraController controller, CallbackToFutureAdapter.Completer<Object> completer) {
        this.controller = controller;
        this.completer = completer;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        controller.debugLog("configAndClose: opened " + camera.getId());
        camera.close();
    }

    @Override
    public void onClosed(CameraDevice camera) {
        completer.set(null);
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        completer.setException(new IllegalStateException("Camera disconnected"));
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        completer.setException(new IllegalStateException("Camera error " + error));
    }
}
