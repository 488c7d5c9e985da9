// Plain stand-in for CameraX's ProcessCameraProvider: a device without cameras.
package app.camera.lifecycle;

import java.util.Collections;
import java.util.List;

public class CameraProvider {
    public List<Object> getAvailableCameraInfos() {
        return Collections.emptyList();
    }

    /** Nothing is ever bound here, so there is nothing to unbind. */
    public void unbindAll() {
    }

    public Object bindToLifecycle(androidx.camera.core.CameraSelector selector, List<?> useCases) {
        throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
    }
}
