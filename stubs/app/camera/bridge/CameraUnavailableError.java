// Stand-in for CameraX CameraUnavailableException.
package app.camera.bridge;

import app.camera.compat.CameraAccessFailure;

public final class CameraUnavailableError extends Exception {
    /**
     * Takes no reason code, unlike CameraX.
     */
    public CameraUnavailableError(CameraAccessFailure cause) {
        super(cause);
    }
}
