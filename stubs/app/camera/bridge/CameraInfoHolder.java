// Plain stand-in for CameraX's CameraInfo of one camera: its id.
package app.camera.bridge;

public class CameraInfoHolder {
    public final String cameraId;

    public CameraInfoHolder(String cameraId) {
        this.cameraId = cameraId;
    }
}
