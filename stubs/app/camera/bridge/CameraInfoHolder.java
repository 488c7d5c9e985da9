// Plain stand-in for CameraX's CameraInfo of one camera: its id, its characteristics (the lens
// facing among them) and the camera's state (zoom, exposure, open or closed), read through the
// restricted camera info CameraZoomControl.
package app.camera.bridge;

import android.hardware.camera2.CameraCharacteristics;
import app.camera.bridge2.CameraInfoSource;
import app.camera.bridge2.CameraSettings;
import app.camera.bridge2.CameraZoomControl;

public class CameraInfoHolder implements androidx.camera.core.CameraInfo {
    public final String cameraId;
    public final CameraCharacteristics characteristics;
    public final CameraZoomControl state;

    public CameraInfoHolder(String cameraId, CameraCharacteristics characteristics) {
        this(cameraId, characteristics, null);
    }

    public CameraInfoHolder(String cameraId, CameraCharacteristics characteristics, CameraInfoSource camera) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
        this.state = camera == null ? null : new CameraZoomControl(camera, new CameraSettings(null));
    }

    @Override
    public int getLensFacing() {
        return characteristics.get(CameraCharacteristics.LENS_FACING);
    }
}
