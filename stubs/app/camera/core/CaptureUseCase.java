// Plain stand-in for CameraX's ImageCapture use case: keeps the flash mode it is given.
package app.camera.core;

public class CaptureUseCase {
    public int flashMode;
}
