// Plain stand-in for CameraX's Camera2CameraInfo: impl holds the camera's id.
package app.camera.interop;

public final class CameraInfoInterop {
    public final Impl impl;

    public CameraInfoInterop(String cameraId) {
        impl = new Impl(cameraId);
    }

    public static final class Impl {
        public final String cameraId;

        public Impl(String cameraId) {
            this.cameraId = cameraId;
        }
    }
}
