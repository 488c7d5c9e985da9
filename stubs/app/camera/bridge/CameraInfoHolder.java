// Plain stand-in for CameraX's CameraInfo of one camera: its id and characteristics.
package app.camera.bridge;

import android.hardware.camera2.CameraCharacteristics;

public class CameraInfoHolder {
    public final String cameraId;
    public final CameraCharacteristics characteristics;

    public CameraInfoHolder(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }
}
