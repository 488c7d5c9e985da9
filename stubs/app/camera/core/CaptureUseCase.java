// Plain stand-in for CameraX's ImageCapture use case: keeps the flash mode it is given; a capture
// writes the image bytes of the camera it is bound to into the named file, and fails unbound. Its
// Builder takes options (Option keys) and builds one.
package app.camera.core;

import java.util.HashMap;
import java.util.Map;

public class CaptureUseCase {
    public int flashMode;
    public final Map<Option<?>, Object> options = new HashMap<>();
    /** The camera it is bound to, or null. */
    public B.m_2 camera;

    public void takePicture(OutputFileOptions options, java.util.concurrent.Executor executor, OnImageSavedCallback callback) {
        B.m_2 bound = camera;
        executor.execute(() -> {
            if (bound == null) {
                callback.onError(new IllegalStateException("Not bound to a valid Camera"));
                return;
            }
            try {
                java.nio.file.Files.write(options.file.toPath(), bound.image);
                callback.onImageSaved();
            } catch (java.io.IOException e) {
                callback.onError(e);
            }
        });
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
