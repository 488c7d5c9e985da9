// Stand-in for CameraX's ForwardingCameraInfo: every call goes to the wrapped camera's info.
package app.camera.bridge2;

import androidx.lifecycle.LiveData;
import app.camera.bridge.CameraInfo;
import app.camera.bridge.CameraStatus;
import androidx.camera.core.ZoomState;
import androidx.camera.core.ExposureState;

public class DelegatingCameraInfo implements CameraInfo {
    public final CameraInfoSource delegate;

    public DelegatingCameraInfo(CameraInfoSource delegate) { this.delegate = delegate; }

    @Override public boolean isVideoStabilizationSupported() { return delegate.isVideoStabilizationSupported(); }

    @Override public ExposureState getExposureState() { return delegate.getExposureState(); }

    @Override public LiveData<ZoomState> getZoomState() { return delegate.getZoomState(); }

    @Override public LiveData<CameraStatus> getStatusData() { return delegate.getStatusData(); }
}
