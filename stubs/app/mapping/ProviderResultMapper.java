// Stand-in for CameraX's ProcessCameraProvider.getInstance mapping: an initialised CameraX gives the
// app's provider.
package app.mapping;

import app.camera.lifecycle.CameraProviderAccess;
import com.google.common.base.Function;

public final class ProviderResultMapper implements Function<Object, Object> {
    public ProviderResultMapper(int kind) {
    }

    @Override
    public Object apply(Object cameraX) {
        return CameraProviderAccess.state.provider;
    }
}
