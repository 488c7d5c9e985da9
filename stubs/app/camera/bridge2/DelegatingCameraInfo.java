// Stand-in for CameraX's ForwardingCameraInfo: every call goes to the wrapped camera's info.
package app.camera.bridge2;

import androidx.lifecycle.LiveData;
import app.camera.bridge.CameraInfo;
import app.camera.bridge.CameraStatus;

public class DelegatingCameraInfo implements CameraInfo {
    public final CameraInfoSource delegate;

    public DelegatingCameraInfo(CameraInfoSource delegate) { this.delegate = delegate; }

    @Override public boolean d() { return delegate.d(); }

    @Override public B.L_2 i() { return delegate.i(); }

    @Override public LiveData<B.V0_2> t() { return delegate.t(); }

    @Override public LiveData<CameraStatus> getStatusData() { return delegate.getStatusData(); }
}
