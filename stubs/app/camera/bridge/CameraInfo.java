// Stand-in for CameraX CameraInfo: stabilization, exposure, zoom and camera state.
package app.camera.bridge;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean d();

    B.L_2 i();

    LiveData<B.V0_2> t();

    LiveData<CameraStatus> getStatusData();
}
