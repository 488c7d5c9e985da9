// Plain stand-in for CameraX's ImageCapture use case: keeps the flash mode it is given; not bound to
// a camera, so a capture fails.
package app.camera.core;

public class CaptureUseCase {
    public int flashMode;

    public void takePicture(OutputFileOptions options, java.util.concurrent.Executor executor, OnImageSavedCallback callback) {
        executor.execute(() -> callback.onError(new IllegalStateException("Not bound to a valid Camera")));
    }

    public static final class OutputFileOptions {
        public final java.io.File file;

        public OutputFileOptions(java.io.File file) {
            this.file = file;
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved();

        void onError(Exception exception);
    }
}
