// Stand-in for a CameraX session-processor constraint on bound use cases.
package constraint;

import app.camera.bridge.CameraUseCaseGroup;
import app.camera.bridge2.CameraInfoSource;

public interface UseCaseConstraint {
    boolean isSatisfied(CameraUseCaseGroup group, CameraInfoSource info);
}
