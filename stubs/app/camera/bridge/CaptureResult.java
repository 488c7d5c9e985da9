// Stand-in for CameraX's captured-image result.
package app.camera.bridge;

public final class CaptureResult {
}
