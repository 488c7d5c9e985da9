// Plain stand-in for CameraX's ImageCapture use case: keeps the flash mode it is given; not bound to
// a camera, so a capture fails. Its Builder takes options (Option keys) and builds one.
package app.camera.core;

import java.util.HashMap;
import java.util.Map;

public class CaptureUseCase {
    public int flashMode;
    public final Map<Option<?>, Object> options = new HashMap<>();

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

    public static final class Option<T> {
        public final String id;

        public Option(String id) {
            this.id = id;
        }
    }

    public static final class Options {
        final Map<Option<?>, Object> values = new HashMap<>();

        public <T> void insertOption(Option<T> option, T value) {
            values.put(option, value);
        }
    }

    public static final class Builder {
        public final Options options = new Options();

        public CaptureUseCase build() {
            CaptureUseCase useCase = new CaptureUseCase();
            useCase.options.putAll(options.values);
            Object flashMode = options.values.get(app.camera.impl.CaptureOptions.OPTION_SESSION_MODE);
            useCase.flashMode = flashMode == null ? 2 : (Integer) flashMode;
            return useCase;
        }
    }
}
