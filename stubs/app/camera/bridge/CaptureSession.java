// Stand-in for CameraX's capture-session defaults.
package app.camera.bridge;

public final class CaptureSession {
    public static final Object DEFAULTS = new Object();
}
