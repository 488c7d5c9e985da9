// Stand-in for CameraX camera2's CameraAccessExceptionCompat.
package app.camera.compat;

public final class CameraAccessFailure extends Exception {
    public CameraAccessFailure(Throwable cause) {
        super(cause);
    }
}
