// Stand-in for CameraX CameraInfo: stabilization, exposure, zoom and camera state.
package app.camera.bridge;

import androidx.lifecycle.LiveData;
import androidx.camera.core.ZoomState;
import androidx.camera.core.ExposureState;

public interface CameraInfo {
    boolean isVideoStabilizationSupported();

    ExposureState getExposureState();

    LiveData<ZoomState> getZoomState();

    LiveData<CameraStatus> getStatusData();
}
