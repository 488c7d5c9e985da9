// Plain stand-in for CameraX's Camera2CameraInfo: impl holds the camera's id, and as a
// CameraInfoHandle it holds the camera's characteristics.
package app.camera.interop;

import android.hardware.camera2.CameraCharacteristics;
import app.camera.info.CameraInfoHandle;

public final class CameraInfoInterop extends CameraInfoHandle {
    public final Impl impl;

    public CameraInfoInterop(String cameraId, CameraCharacteristics characteristics) {
        super(characteristics, null);
        impl = new Impl(cameraId);
    }

    public static final class Impl {
        public final String cameraId;

        public Impl(String cameraId) {
            this.cameraId = cameraId;
        }
    }
}
