// Plain stand-in for CameraX's ProcessCameraProvider on a device with one back camera
// (DeviceCamera): a selector that picks it binds the use cases to it, unbindAll unbinds them.
package app.camera.lifecycle;

import app.camera.core.CaptureUseCase;
import java.util.ArrayList;
import java.util.List;

public class CameraProvider {
    private final B.m_2 camera = new DeviceCamera().camera;
    private final List<CaptureUseCase> bound = new ArrayList<>();

    public List<Object> getAvailableCameraInfos() {
        return List.of(camera.b());
    }

    public void unbindAll() {
        for (CaptureUseCase useCase : bound) useCase.camera = null;
        bound.clear();
    }

    public Object bindToLifecycle(androidx.camera.core.CameraSelector selector, List<?> useCases) {
        if (selector.filter(List.of(camera.b())).isEmpty()) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        for (Object useCase : useCases) {
            if (useCase instanceof CaptureUseCase) {
                ((CaptureUseCase) useCase).camera = camera;
                bound.add((CaptureUseCase) useCase);
            }
        }
        return camera;
    }
}
